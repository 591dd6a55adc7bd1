package com.garrilix.walk.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The in-app splash page opened after a task is finished; EXTRA_SOURCE says who opened it.
 */
public class InnerSplashActivityNew extends AppCompatActivity {

    public static final String EXTRA_SOURCE = "extra_source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setTextSize(20);
        text.setText("开屏页\n来源：" + getIntent().getIntExtra(EXTRA_SOURCE, 0));
        setContentView(text);
    }
}
