/*
 * Data binding mapper for a module with no bound layouts: the layout-tag table and the layout-id
 * map are empty, so lookups fall through to null or 0. The BR name table holds only id 0.
 * collectDependencies adds the base adapters mapper so the binding runtime consults it as well.
 */
package com.sybelio.library.mvvm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty, so get returns 0 for every layout id, and the tag checks below never pass.
     */
    private static final SparseIntArray layoutTagFlags = new SparseIntArray(0);
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A holder class, so the map is built on first use through Java class initialization.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

    @Override
    public String convertBrIdToString(int id) {
        return InnerBrLookup.brNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int id) {
        // A tag flag above 0 would mark a bound layout; none exist, so this method returns null.
        int tag = layoutTagFlags.get(id);
        if(tag > 0){
            if(view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map lookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> brNames = new SparseArray<String>(2);
        static {
            // Id 0 is the catch-all "_all" name; other ids give null from SparseArray.get.
            brNames.put(0, "_all");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int id) {
        // Returns early on an empty or null array so views[0] is never read out of bounds.
        if (views == null || views.length == 0) {
            return null;
        }
        int tag = layoutTagFlags.get(id);
        if(tag > 0 && views[0].getTag()  == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
