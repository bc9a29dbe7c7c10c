/*
 * Observable holding a ball's x position and its 0-100 progress; only setProgress notifies
 * observers, so position has to be written before it.
 */
package input.touch.model;

import java.util.Observable;

public class PositionModel extends Observable {
    public int position;
    public int progress;

    public void setProgress(int progress) {
        this.progress = progress;
        setChanged();
        notifyObservers();
    }

}
