// Stand-in for PhotoDraweeView (me.relex:photodraweeview, jcenter only, not served by any registry): only the members this app calls.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
