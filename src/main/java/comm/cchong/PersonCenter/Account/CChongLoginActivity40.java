package comm.cchong.PersonCenter.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import comm.cchong.BloodApp.BloodApp;
import comm.cchong.Common.BaseActivity.CCSupportActivity;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.d.a.CCUser;

/**
 * Stand-in for the sign-in service's screen, which is not rebuilt here: it signs in any typed name,
 * with no password, as the user of the app (an empty name leaves nobody signed in), and closes.
 */
public class CChongLoginActivity40 extends CCSupportActivity {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        layout.addView(name);
        Button login = new Button(this);
        login.setText(R.string.mytask_login);
        layout.addView(login);
        setContentView(layout);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCUser user = new CCUser();
                user.Username = name.getText().toString();
                BloodApp.getInstance().setCCUser(user);
                finish();
            }
        });
    }
}
