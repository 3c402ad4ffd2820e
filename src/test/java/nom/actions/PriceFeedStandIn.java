package nom.actions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Starts the price feed stand-in once, the way the README does (java PriceFeed.java in stubs/),
 * and puts its endpoints setting in the tests' working directory.
 */
public class PriceFeedStandIn
{
    private static Process process;

    public static synchronized void start() throws IOException
    {
        Path stubs = Path.of(System.getProperty("basedir"), "stubs");
        Files.copy(stubs.resolve("endpoints.json"), Path.of("endpoints.json"), StandardCopyOption.REPLACE_EXISTING);
        if (process != null)
        {
            return;
        }
        process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "PriceFeed.java")
                .directory(stubs.toFile()).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // its first line comes once it listens
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
    }
}
