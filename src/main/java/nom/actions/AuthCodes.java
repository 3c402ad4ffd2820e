package nom.actions;

import lombok.Data;

/**
 * The licence code the user enters: two Base64 parts joined by a colon, the code and its signature.
 */
@Data
public class AuthCodes
{
    private String authCode;

    public String getCode1()
    {
        return authCode.split(":")[0];
    }

    public String getCode2()
    {
        return authCode.split(":")[1];
    }
}
