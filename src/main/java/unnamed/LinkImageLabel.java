/*
 * Shows a bundled image as a small clickable icon that opens a URI, handed out inside a panel
 * built by SwingUi.createPanel. The static block fills the constants array at class load, before
 * any constructor reads the icon size, scaling hint and cursor type. The constructor scales the
 * image, then calls setLink, which can also be called later to point the icon at another URI.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LinkImageLabel implements PanelSource {
    private static int[] constants;
    public Image image;
    public String linkUrl;
    public JLabel label;

    public LinkImageLabel(String imagePath,String linkUrl){
        this.image = new ImageIcon(getClass().getResource(imagePath)).getImage();
        this.linkUrl = linkUrl;
        ImageIcon icon= new ImageIcon(image);
        // Width and height both come from constants[0], so every image is drawn as a 30 by 30
        // square, stretched if its aspect ratio differs.
        icon = new ImageIcon(icon.getImage().getScaledInstance(constants[0], constants[0], constants[1]));
        this.label =new JLabel(icon);
        // Runs after the label exists, since setLink works on this.label.
        this.setLink(linkUrl);
    }

    @Override
    public JPanel getPanel() {
        return SwingUi.createPanel(
                (panel) -> {
                    panel.add(label);
                }
        );
    }

    public void setLink(String linkUrl){
        try{
            // Parsing comes first, so a malformed link throws before anything changes and the
            // label keeps its earlier tooltip, cursor and click handler; setLink never updates the
            // linkUrl field.
            URI uri = new URI(linkUrl);
            this.label.setToolTipText(uri.toString());
            this.label.setCursor(Cursor.getPredefinedCursor(constants[2]));
            // Clearing every mouse listener keeps repeated calls from stacking handlers that would
            // each open a URI on one click.
            for(MouseListener mouseListener:this.label.getMouseListeners()){
                this.label.removeMouseListener(mouseListener);
            }
            this.label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    super.mouseClicked(e);
                    SwingUi.openUri(uri);
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    private static void initConstants(){
        constants=new int[5];
        // icon width and height
        constants[0]=30;
        constants[1]=Image.SCALE_SMOOTH;
        constants[2]=Cursor.HAND_CURSOR;
        constants[3]=0;
        constants[4]=1;

    }

    static {
        initConstants();
    }
}
