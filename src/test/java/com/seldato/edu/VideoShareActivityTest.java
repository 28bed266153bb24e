/*
 * Opens VideoShareActivity with an empty AppSettings under "video" and checks two ways it closes:
 * picking the WeChat friend entry, or tapping the root layout around the panel.
 */
package com.seldato.edu;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.seldato.edu.model.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {

	private VideoShareActivity open() {
		return Robolectric.buildActivity(VideoShareActivity.class, new Intent().putExtra("video", new AppSettings()))
				.setup().get();
	}

	@Test
	public void aLessonSharedToWeChatClosesTheScreenOncePostedAndATapOutsideClosesIt() {
		VideoShareActivity share = open();
		share.findViewById(R.id.ll_share_wxfrined).performClick();
		assertTrue(share.isFinishing());
		// A fresh activity is needed, because the first one is already finishing.
		share = open();
		share.findViewById(R.id.rl_share_root).performClick();
		assertTrue(share.isFinishing());
	}
}
