// Stand-in for IRenderObjectListener from the maker's SDK (com.tmall.stylekit.listener): only the members the app calls.
package com.tmall.stylekit.listener;

public interface IRenderObjectListener {
    void onRenderStart(android.view.View a0);
    void onRenderStart(android.widget.ImageView a0);
    void onRenderStart(android.widget.LinearLayout a0);
    void onRenderStart(android.widget.EditText a0);
    void onRenderStart(android.widget.Button a0);
    void onRenderStart(android.widget.ImageButton a0);
    void onRenderFinish(android.view.View a0);
    void onRenderFinish(android.widget.ImageView a0);
    void onRenderFinish(android.widget.LinearLayout a0);
    void onRenderFinish(android.widget.EditText a0);
    void onRenderFinish(android.widget.Button a0);
    void onRenderFinish(android.widget.ImageButton a0);
}
