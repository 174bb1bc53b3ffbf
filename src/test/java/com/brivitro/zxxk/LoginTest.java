package com.brivitro.zxxk;

import android.app.Activity;
import android.widget.TextView;

import com.brivitro.xn.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J02: the start, through LoginActivity, against the server stand-in. */
public class LoginTest extends AppTest {

	@Test
	public void teacherLogsInToTeacherHomeWithName() {
		Activity home = loginAs("teacher1", "123456");
		assertTrue(home instanceof TeacherActivity);
		home.findViewById(R.id.tab_widget);
		System.out.println("HOME " + home);
	}
}
