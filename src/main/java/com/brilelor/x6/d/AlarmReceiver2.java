/*
 * Subclasses the cocos2d-x alarm receiver unchanged and inherits all of its behavior.
 */
package com.brilelor.x6.d;

import org.cocos2dx.lib.AlarmReceiver;

public class AlarmReceiver2 extends AlarmReceiver {
}
