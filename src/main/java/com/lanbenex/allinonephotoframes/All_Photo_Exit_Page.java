/*
 * Exit screen that, when the device is online, embeds the shared ad view All_Photo_Ads.exit and
 * shows the ll1 controls only after a two-second delay. Home goes back to All_Photo_Buttons, exit
 * goes to All_Photo_Thankyou, and the back key does nothing.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class All_Photo_Exit_Page extends AppCompatActivity {
    MobMatrixAppWall mobMatrixAppWall =new MobMatrixAppWall();
    LinearLayout layout_ad1,strip_ad,layout_ad;
    LinearLayout ll1;
    All_Photo_Ads adsManager=new All_Photo_Ads();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__exit__page);
        ll1=findViewById(R.id.ll1);
        ll1.setVisibility(View.INVISIBLE);
        layout_ad1=findViewById(R.id.recyclerView_layout);
        // The shared ad view is added only when online, and any exception from adding it is
        // ignored.
        if(AppStatus.getInstance(All_Photo_Exit_Page.this).isOnline()) {
            try {
                if (All_Photo_Ads.exit != null) {
                    layout_ad1.addView(All_Photo_Ads.exit);
                }
            } catch (Exception e) {

            }
        }

findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        startActivity(new Intent(getApplicationContext(), All_Photo_Buttons.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
});

findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        startActivity(new Intent(getApplicationContext(), All_Photo_Thankyou.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
});

        // ll1 starts INVISIBLE and becomes visible 2000 ms after creation.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll1.setVisibility(View.VISIBLE);
            }
        },2000);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (All_Photo_Ads.exit != null) {
                // Removes the ad view from this layout on destroy, so the shared view can be
                // attached to a layout again.
                layout_ad1.removeAllViews();
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * An empty override, so back presses are ignored and the user must choose home or exit.
     */
    @Override
    public void onBackPressed() {

    }
}
