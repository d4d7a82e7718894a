package com.i2c.mcp;

import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InfraCheckTest {
    @Test
    public void starts() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertNotNull(a.getString(com.i2c.mobile.R.string.app_name));
    }
}
