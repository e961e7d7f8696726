// Stand-in for androidx.databinding.DataBindingComponent (normally generated per app by the data binding compiler; in no artifact).
package androidx.databinding;

/** Generated per app to hold binding-adapter instances; this app's layouts declare none. */
public interface DataBindingComponent {
}
