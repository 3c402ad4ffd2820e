/*
 * Supplies a Swing panel to callers that need one to display.
 */
package unnamed;

import javax.swing.JPanel;

public interface PanelSource {
    JPanel getPanel();
}
