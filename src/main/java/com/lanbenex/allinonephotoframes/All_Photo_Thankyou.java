package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

/**
 * Reached on two paths. From the splash ("start" true in "MyPref") it shows the start app wall and
 * a start button that leads on to All_Photo_Buttons. From the exit page ("start" false) it thanks
 * the user and closes the app.
 */
public class All_Photo_Thankyou extends AppCompatActivity {
    All_Photo_Ads adsManager = new All_Photo_Ads();
    LinearLayout layout_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__thankyou);
        layout_ad = findViewById(R.id.recyclerView_layout);
        TextView thanks = findViewById(R.id.thanks);
        View start = findViewById(R.id.start);

        if (adsManager.sharedPrefepenceReturningBoolean(this, "start")) {
            thanks.setText(R.string.app_name);
            if (AppStatus.getInstance(this).isOnline()) {
                All_Photo_Ads.StartAppWall(this);
                try {
                    layout_ad.addView(All_Photo_Ads.start);
                } catch (Exception e) {

                }
            }
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsManager.sharedPrefepenceAceptingBoolean(All_Photo_Thankyou.this, "start", false);
                    startActivity(new Intent(getApplicationContext(), All_Photo_Buttons.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            });
        } else {
            thanks.setText("Thank you for using " + getString(R.string.app_name));
            start.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAffinity();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // start is one static view, so it is taken off this screen again for the next one.
        layout_ad.removeAllViews();
    }
}
