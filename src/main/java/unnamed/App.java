/*
 * Starts the program: loads the saved licence code, checks it, saves it back, then builds the main
 * window around a flipper panel.
 */
package unnamed;

import javax.swing.JFrame;

import nom.actions.AuthCodes;

public class App {

	public App() {
		AuthCodes authCodes = JsonStorage.loadJson("authcodes.json", AuthCodes.class);
		if (authCodes == null) {
			authCodes = new AuthCodes();
		}
		LicenseChecker.verifyLicense(authCodes);
		// Saved before exitIfError, so the code is kept on disk even when the check ends the
		// program.
		JsonStorage.saveJson("authcodes.json", authCodes);
		LicenseChecker.exitIfError();

		JFrame frame = new JFrame(AppInfo.defaultTitle);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(new FlipperPanel().getPanel());
		frame.pack();
		frame.setVisible(true);
	}
}
