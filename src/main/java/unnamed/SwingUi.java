/*
 * Supplies small Swing building blocks. Factories create a label or panel and run caller-supplied
 * configurers on it in order. Others build a vertical BoxLayout panel and a clickable link panel
 * that opens a URI in the desktop browser. A recursive pass centers components horizontally. The
 * link text's surrounding strings are decrypted at class load, after the constants table that
 * gives their size and indexes.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwingUi {
   private static String[] strings;
   private static int[] constants;

   /**
    * Configurers run in array order, so a later one can override an earlier one; with none, a
    * plain empty label is returned.
    */
   @SafeVarargs
   public static JLabel createLabel(Consumer<JLabel>... configurers) {
      JLabel label = new JLabel();
      int length = configurers.length;
      int index = constants[0];

      while(lessThan(index, length)) {
         Consumer<JLabel> configurer = configurers[index];
         configurer.accept(label);
         ++index;
      }

      return label;
   }

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   // Recursively centers all components of the panel and its sub-panels
   public static void centerComponents(JPanel panel) {
      Component[] components = panel.getComponents();
      int length = components.length;
      int index = constants[0];

      while(lessThan(index, length)) {
         Component component = components[index];
         // Nested panels are recursed into but keep their own alignment. Only non-panel
         // JComponents get CENTER_ALIGNMENT, and plain AWT components are skipped. This alignment
         // matters in BoxLayout panels from createVerticalPanel.
         if (component instanceof JPanel) {
            centerComponents((JPanel)component);
         } else if (component instanceof JComponent) {
            ((JComponent)component).setAlignmentX(Component.CENTER_ALIGNMENT);
         }

         ++index;
      }

   }

   // Decrypts a Base64 string with a Blowfish key made from the digest of the given key
   private static String decryptBlowfish(String encrypted, String key) {
      try {
         // Uses the full digest as the Blowfish key; any exception returns null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Does nothing where Desktop is unsupported. An IOException from browse is printed and
    * swallowed, but an UnsupportedOperationException is not caught.
    */
   public static void openUri(URI uri) {
      if (Desktop.isDesktopSupported()) {
         Desktop desktop = Desktop.getDesktop();

         try {
            desktop.browse(uri);
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   public static JPanel createLinkPanel(String text, String url) {
      // Wraps text between strings[0] and strings[1]; a null entry is appended as the text null.
      JLabel label = new JLabel(String.valueOf((new StringBuilder()).append(strings[constants[0]]).append(text).append(strings[constants[1]])));

      try {
         // If parsing fails, no tooltip, hand cursor or click handler is attached, yet the plain
         // label still goes into the returned panel.
         URI uri = new URI(url);
         label.setToolTipText(uri.toString());
         label.setCursor(Cursor.getPredefinedCursor(constants[2]));
         label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
               super.mouseClicked(event);
               SwingUi.openUri(uri);
            }
         });
      } catch (URISyntaxException e) {
         e.printStackTrace();
      }

      // Alignment 1 is FlowLayout.CENTER.
      JPanel panel = new JPanel(new FlowLayout(constants[1]));
      panel.add(label);
      return panel;
   }

   public static JPanel createVerticalPanel() {
      JPanel panel = new JPanel();
      // Axis 1 is BoxLayout.Y_AXIS, so children stack top to bottom.
      panel.setLayout(new BoxLayout(panel, constants[1]));
      return panel;
   }

   /**
    * Runs the same in-order configurer pass as createLabel, on a new JPanel with its default
    * layout.
    */
   @SafeVarargs
   public static JPanel createPanel(Consumer<JPanel>... configurers) {
      JPanel panel = new JPanel();
      int length = configurers.length;
      int index = constants[0];

      while(lessThan(index, length)) {
         Consumer<JPanel> configurer = configurers[index];
         configurer.accept(panel);
         ++index;
      }

      return panel;
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = Cursor.HAND_CURSOR;
      // constants[3] serves as both the strings table size and the cipher mode; constants[4] is
      // the 8-byte DES key length.
      constants[3] = 2;
      constants[4] = 8;
   }

   private static void initStrings() {
      strings = new String[constants[3]];
      strings[constants[0]] = decryptBlowfish("", "");
      strings[constants[1]] = decryptDes("", "");
   }

   static {
      initConstants();
      initStrings();
   }

   // Decrypts a Base64 string with a DES key taken from the first bytes of the key's digest
   private static String decryptDes(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
