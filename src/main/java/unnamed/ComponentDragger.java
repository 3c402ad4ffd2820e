/*
 * Moves the component it listens to: mousePressed stores the press event, which mouseDragged needs
 * first, then each drag repositions the component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

public class ComponentDragger extends MouseInputAdapter {
	public Point lastLocation;
	public MouseEvent pressEvent;

	@Override
	public void mouseDragged(MouseEvent event) {
		Component component = event.getComponent();
		lastLocation = component.getLocation(lastLocation);
		// Location 100, press x 5, drag x 9 gives 104, keeping the grabbed point under the
		// pointer.
		int x = lastLocation.x - pressEvent.getX() + event.getX();
		int y = lastLocation.y - pressEvent.getY() + event.getY();

		component.setLocation(x, y);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		pressEvent = event;
	}
}
