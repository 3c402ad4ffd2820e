package unnamed;

import javax.swing.JOptionPane;

import nom.actions.AuthCodes;

public class AuthCodeDialogs {

	public static void promptAuthCode(AuthCodes authCodes) {
		authCodes.setAuthCode(JOptionPane.showInputDialog(null, "Licence code:", AppInfo.defaultTitle, JOptionPane.QUESTION_MESSAGE));
	}

	// true once the code's time (epoch seconds) has passed
	public static boolean isExpiringSoon(long timestamp, AuthCodes authCodes) {
		return timestamp < System.currentTimeMillis() / 1000;
	}
}
