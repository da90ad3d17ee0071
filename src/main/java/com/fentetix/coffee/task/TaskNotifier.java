/*
 * Broadcasts a task key; setChanged is required before Observable notifies observers.
 */
package com.fentetix.coffee.task;

import java.util.Observable;

public class TaskNotifier extends Observable {
	
	public void notifyTaskKey(Integer taskKey) {
        setChanged();
        notifyObservers(taskKey);
    }
}
