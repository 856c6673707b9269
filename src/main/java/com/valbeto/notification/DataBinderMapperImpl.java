/*
 * Data-binding mapper for this module that creates no bindings of its own: both binder lookups
 * return null, and work passes to the base adapters mapper listed as a dependency.
 */
package com.valbeto.notification;

import bindings.BrIdStrings;
import bindings.LayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for any absent key, so only layouts mapped here to a positive
     * value get the tag check.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        int i2 = layoutIds.get(i);
        // A mapped layout whose root view has no tag is rejected with an exception.
        if (i2 > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Callers get null for every layout id.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // A null or empty array skips the check, and only the first view's tag is checked.
        if (viewArr != null && viewArr.length != 0 && layoutIds.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // Lookups this mapper cannot answer can be served by the base adapters mapper.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int i) {
        return (String) BrIdStrings.brIdStrings.get(i);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String str) {
        // A null name gives 0, as does any name missing from LayoutIds.layoutIdMap.
        if (str == null) {
            return 0;
        }
        Integer num = (Integer) LayoutIds.layoutIdMap.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
