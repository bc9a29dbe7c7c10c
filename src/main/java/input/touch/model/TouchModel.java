/*
 * Observable touch action; each setState call notifies every registered observer, even when the
 * action is unchanged.
 */
package input.touch.model;

import java.util.Observable;

public class TouchModel extends Observable {

    public TouchAction state;

    public void setState(TouchAction state) {
        this.state = state;
        setChanged();
        notifyObservers();
    }

    public enum TouchAction {
        RELEASE, PRESS, MOVE;
    }
}
