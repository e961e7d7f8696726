/*
 * Observable key-value model. Subclasses store and read the values, and set notifies every
 * registered listener only when the new value differs from the stored one.
 */
package com.galvevio.base.model;

import java.util.ArrayList;
import java.util.List;

public abstract class IModel {
    private List<IDataChangeListener> listeners = new ArrayList<>();

    private void notifyListeners(int k) {
        for (IDataChangeListener listener : listeners) {
            listener.onDateChange(k,this);
        }
    }

    abstract protected void setValue(int k, Object v);

    abstract protected Object getValue(int k);

    public void addListener(IDataChangeListener listener) {
        listeners.add(listener);
    }

    public Object get(int k){
        return this.getValue(k);
    }

    public void removeListener(IDataChangeListener listener){
        listeners.remove(listener);
    }

    public void set(int k,Object v){
        // v must be non-null, because equals is called on it. An equal value skips both the store
        // and the notification.
        if(!v.equals(this.getValue(k))){
            this.setValue(k,v);
            this.notifyListeners(k);
        }
    }
}
