package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Consumer;

public class SelectableItemList$2 extends MouseAdapter {
   private static int[] constants;
   public final SelectableItemList this$0;
   public final Consumer val$onDoubleClick;

   public SelectableItemList$2(SelectableItemList list, Consumer consumer) {
      this.this$0 = list;
      this.val$onDoubleClick = consumer;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
      if (notEqual(event.getButton(), constants[0])) {
         return;
      }

      if (isEqual(event.getClickCount(), constants[1])) {
         int selectedIndex = SelectableItemList.getListView(this.this$0).getSelectedIndex();
         if (selectedIndex < 0) {
            return;
         }
         Object selectedItem = SelectableItemList.getItems(this.this$0).get(selectedIndex);
         this.val$onDoubleClick.accept(selectedItem);
      }
   }

   private static boolean isEqual(int a, int b) {
      return a == b;
   }

   private static boolean notEqual(int a, int b) {
      return a!= b;
   }

   private static void initConstants() {
      constants=new int[2];
      // left mouse button, double click
      constants[0]=0x1;
      constants[1]=0x1<<(0x1^0x0);
   }

   static {
      initConstants();
   }
}
