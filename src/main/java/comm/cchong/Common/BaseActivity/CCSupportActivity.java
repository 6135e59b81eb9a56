/*
 * Resources are named either by a numeric id or by a name that is resolved at run time. Annotated
 * members are found by reflection on each class from the concrete screen up to, but not including,
 * this class, so members declared here or in its own superclasses are never scanned. Whichever way
 * content is set, it ends up inside cc_content of the cc_support_activity layout, so the bar's
 * views exist on every screen that sets content.
 */
package comm.cchong.Common.BaseActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Annotation.ClickResponder;
import comm.cchong.G7Annotation.Annotation.ContentView;
import comm.cchong.G7Annotation.Annotation.IntentArgs;
import comm.cchong.G7Annotation.Annotation.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the app's screens. onCreate applies the screen's annotations (layout, views, clicks and
 * intent extras), then calls onContinueCreate. Each content view gets the app's own bar above it:
 * the title, a text button and an image button, both hidden until set.
 */
public class CCSupportActivity extends FragmentActivity {

    /**
     * Holds no state and looks its buttons up by id on each call, so it works only once a content
     * view has been set.
     */
    public class CCSupportActionBar {
        public void setNaviBtn(String text, View.OnClickListener listener) {
            TextView button = (TextView) findViewById(R.id.cc_navi_btn);
            button.setText(text);
            show(button, listener);
        }

        public void setNaviImgBtn(int drawable, View.OnClickListener listener) {
            ImageButton button = (ImageButton) findViewById(R.id.cc_navi_img_btn);
            button.setImageResource(drawable);
            show(button, listener);
        }

        private void show(View button, View.OnClickListener listener) {
            button.setOnClickListener(listener);
            button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContentView contentView = getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            // Runs before the member loop because ViewBinding and ClickResponder look their views
            // up in this layout.
            setContentView(resId(contentView.id(), contentView.idStr(), "layout"));
        }
        // The most derived class is scanned first. A field with both annotations gets only the
        // view, because the else-if skips its intent extra.
        for (Class<?> k = getClass(); k != CCSupportActivity.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                ViewBinding binding = field.getAnnotation(ViewBinding.class);
                IntentArgs args = field.getAnnotation(IntentArgs.class);
                try {
                    field.setAccessible(true);
                    if (binding != null) {
                        field.set(this, findViewById(resId(binding.id(), binding.idStr(), "id")));
                    } else if (args != null && getIntent().hasExtra(args.key())) {
                        field.set(this, getIntent().getExtras().get(args.key()));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method method : k.getDeclaredMethods()) {
                ClickResponder click = method.getAnnotation(ClickResponder.class);
                if (click != null) {
                    method.setAccessible(true);
                    // The method is invoked with the clicked view as its only argument, so it must
                    // take exactly one parameter that accepts a View.
                    findViewById(resId(click.id(), click.idStr(), "id")).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(CCSupportActivity.this, v);
                            } catch (InvocationTargetException e) {
                                // The reflection wrapper is dropped, so the crash reports the
                                // responder's own exception as its cause.
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    });
                }
            }
        }
        // Runs last, so subclasses see bound views, filled extras and wired clicks.
        onContinueCreate(savedInstanceState);
    }

    private int resId(int id, String name, String type) {
        // A non-zero id wins. Otherwise the name is looked up in this package, so idStr "title"
        // with type "id" resolves to R.id.title.
        return id != 0 ? id : getResources().getIdentifier(name, type, getPackageName());
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = new FrameLayout(this);
        // Inflating into a parent keeps the layout root's XML layout params, which are ignored
        // when there is no parent; the View overload then adds the bar.
        getLayoutInflater().inflate(layoutResID, content);
        setContentView(content);
    }

    @Override
    public void setContentView(View view) {
        // The bar layout becomes the activity's whole content, and the given view fills its
        // cc_content.
        View root = getLayoutInflater().inflate(R.layout.cc_support_activity, null);
        ((ViewGroup) root.findViewById(R.id.cc_content)).addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(root);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // This is null before any content view exists, so a title set that early does not appear
        // in the bar.
        TextView titleView = (TextView) findViewById(R.id.cc_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public CCSupportActionBar getCCSupportActionBar() {
        // Returns a new wrapper on each call; it holds nothing, so callers need not keep it.
        return new CCSupportActionBar();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
