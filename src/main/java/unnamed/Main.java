/*
 * Launch point that only constructs App, ignoring all arguments.
 */
package unnamed;

public class Main {
   public static void main(String[] ignored) {
      new App();
   }
}
