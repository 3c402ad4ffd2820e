/*
 * Computes the minimum or maximum of two required ints plus any number of extra ints. main holds a
 * self-check of max that runs only when assertions are enabled. Every index and expected value
 * comes from the constants table, which the static initializer fills before any method can run.
 */
package unnamed;

public class IntArrayMath {
   private static boolean assertionsDisabled;
   /**
    * Filled by initConstants with {0, 1, 2, 10, 3, 4, 5, 6, 7, 8, 9}; the char literal in slot 2
    * sits below 20434, so that slot is 2.
    */
   private static int[] constants;

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   /**
    * Starts from the smaller of the two required values, then folds in each extra value. A null or
    * empty varargs array leaves that result, so min(4, 9) is 4.
    */
   public static int min(int first, int second, int... others) {
      int result = Math.min(second, first);
      if (isNotNull(others)) {
         int length = others.length;
         int index = constants[0];

         while(lessThan(index, length)) {
            int value = others[index];
            result = Math.min(value, result);
            ++index;
         }
      }

      return result;
   }

   private static boolean notEqual(int a, int b) {
      return a != b;
   }

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   // Self-check of max(); only runs when assertions are enabled
   public static void main(String[] args) {
      int first;
      // Builds values {3,4,1,5,2,6,3,7,2,7}; with first 1 and second 2, max must return 7, which
      // is constants[8].
      if (!assertionsDisabled) {
         first = constants[1];
         int second = constants[2];
         int[] values = new int[constants[3]];
         values[constants[0]] = constants[4];
         values[constants[1]] = constants[5];
         values[constants[2]] = constants[1];
         values[constants[4]] = constants[6];
         values[constants[5]] = constants[2];
         values[constants[6]] = constants[7];
         values[constants[7]] = constants[4];
         values[constants[8]] = constants[8];
         values[constants[9]] = constants[2];
         values[constants[10]] = constants[8];
         if (notEqual(max(first, second, values), constants[8])) {
            throw new AssertionError();
         }
      }

      // Checks the no-extra-values case: max(1, 7) must give 7 from the two required arguments
      // alone.
      if (!assertionsDisabled && notEqual(max(constants[1], constants[8], new int[constants[0]]), constants[8])) {
         throw new AssertionError();
      }
   }

   public static int max(int first, int second, int... others) {
      int result = Math.max(second, first);
      if (isNotNull(others)) {
         int length = others.length;
         int index = constants[0];

         while(lessThan(index, length)) {
            int value = others[index];
            result = Math.max(value, result);
            ++index;
         }
      }

      return result;
   }

   private static void initConstants() {
      constants = new int[11];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 'ඁ' >= 20434 ? 30663 : 2;
      constants[3] = 10;
      constants[4] = 3;
      constants[5] = 4;
      constants[6] = 5;
      constants[7] = 6;
      constants[8] = 7;
      constants[9] = 8;
      constants[10] = 9;
   }

   static {
      initConstants();
      // Set after initConstants; main's checks are skipped unless assertions were enabled for this
      // class at launch.
      assertionsDisabled = !IntArrayMath.class.desiredAssertionStatus();
   }
}
