/*
 * Abstract binding type for the record_tiyan_fragment layout. Its eighteen public final fields
 * hand callers direct references to the layout's views: two RecyclerViews, a SmartRefreshLayout,
 * an EditText, several image, text and container views, and two plain Views. A subclass supplies
 * every reference through the protected constructor. The static inflate overloads create the
 * layout from an inflater, and bind attaches to a view already inflated from the same layout.
 * Overloads without a component argument use DataBindingUtil's default component and delegate to
 * the ones that take it.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public abstract class RecordTiyanFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView allToyList;
    @NonNull
    public final android.widget.LinearLayout allToylistroot;
    @NonNull
    public final android.widget.ImageView backArrowImageView;
    @NonNull
    public final android.widget.ImageView deleteContent;
    @NonNull
    public final android.widget.EditText editWord;
    @NonNull
    public final android.widget.LinearLayout hideView;
    @NonNull
    public final android.widget.TextView loadText;
    @NonNull
    public final android.widget.LinearLayout loadView;
    @NonNull
    public final android.widget.LinearLayout noRecordRoot;
    /**
     * The type comes from the SmartRefresh library, so refresh and load behaviour is driven
     * through that class's API, not through a standard Android widget.
     */
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.RelativeLayout relaRoot;
    @NonNull
    public final android.widget.TextView searchText;
    @NonNull
    public final android.widget.TextView selecttoyName;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView studentRecordList;
    @NonNull
    public final android.widget.TextView tiyanText;
    @NonNull
    public final android.widget.LinearLayout toySearch;
    /**
     * view and view2 are typed as plain View, so only View methods are available on them without a
     * cast.
     */
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.view.View view2;
    /**
     * Arguments are matched by position, not by name, so a subclass must pass the views in exactly
     * this order. Swapping two arguments of the same type, such as the two RecyclerViews, would
     * compile but assign the wrong view to a field.
     */
    protected RecordTiyanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView allToyList
        , android.widget.LinearLayout allToylistroot
        , android.widget.ImageView backArrowImageView
        , android.widget.ImageView deleteContent
        , android.widget.EditText editWord
        , android.widget.LinearLayout hideView
        , android.widget.TextView loadText
        , android.widget.LinearLayout loadView
        , android.widget.LinearLayout noRecordRoot
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.RelativeLayout relaRoot
        , android.widget.TextView searchText
        , android.widget.TextView selecttoyName
        , androidx.recyclerview.widget.RecyclerView studentRecordList
        , android.widget.TextView tiyanText
        , android.widget.LinearLayout toySearch
        , android.view.View view
        , android.view.View view2
        ) {
        // The base class has to be initialised before the fields are assigned, because Java
        // requires super to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.allToyList = allToyList;
        this.allToylistroot = allToylistroot;
        this.backArrowImageView = backArrowImageView;
        this.deleteContent = deleteContent;
        this.editWord = editWord;
        this.hideView = hideView;
        this.loadText = loadText;
        this.loadView = loadView;
        this.noRecordRoot = noRecordRoot;
        this.refreshLayout = refreshLayout;
        this.relaRoot = relaRoot;
        this.searchText = searchText;
        this.selecttoyName = selecttoyName;
        this.studentRecordList = studentRecordList;
        this.tiyanText = tiyanText;
        this.toySearch = toySearch;
        this.view = view;
        this.view2 = view2;
    }

    @NonNull
    public static RecordTiyanFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so that callers only pass inflater, parent and the attach
        // flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecordTiyanFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.record_tiyan_fragment and returns the binding object created for it.
        // With attachToRoot false, root only provides layout parameters.
        return ViewDataBinding.<RecordTiyanFragmentBinding>inflateInternal(inflater, R.layout.record_tiyan_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static RecordTiyanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Variant for inflating without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecordTiyanFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the view is returned without a parent and without parent
        // layout parameters.
        return ViewDataBinding.<RecordTiyanFragmentBinding>inflateInternal(inflater, R.layout.record_tiyan_fragment, null, false, component);
    }
    public static RecordTiyanFragmentBinding bind(@NonNull View view) {
        // Use when the layout has already been inflated elsewhere and only the field references
        // are needed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecordTiyanFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a record_tiyan_fragment inflation, because the
        // layout id chooses which binding is produced.
        return (RecordTiyanFragmentBinding)bind(component, view, R.layout.record_tiyan_fragment);
    }
}
