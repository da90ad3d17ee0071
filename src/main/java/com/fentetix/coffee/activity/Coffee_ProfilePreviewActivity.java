/*
 * Shows a static profile preview layout, and every call to finish closes it with the exit-right
 * animation instead.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;

import com.fentetix.coffee.R;

public class Coffee_ProfilePreviewActivity extends BaseActivity {
	
    @Override
    public void finish() {
        finishWithAnim(new ActivityAnim[]{ActivityAnim.EXIT_RIGHT});
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coffee_profile_preview_activity);
    }
}
