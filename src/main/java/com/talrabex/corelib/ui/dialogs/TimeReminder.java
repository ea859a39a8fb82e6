/*
 * Four reminder choices, each holding the text-asset key for its label and computing its target
 * Date from the current time in the default time zone when getDate is called.
 */
package com.talrabex.corelib.ui.dialogs;

import java.util.Calendar;
import java.util.Date;

public enum TimeReminder {
    IN_A_HOUR("reminderPopup_InHour_title"), IN_2_HOURS("reminderPopup_In2Hour_title"),
    TONIGHT_AT_9_PM("reminderPopup_TonightAt9pm_title"), TOMORROW_AT_9_AM("reminderPopup_TomorrowAt9am_title");

    private String mTextKey;

    TimeReminder(String textKey) {
        this.mTextKey = textKey;
    }

    public String getTextKey() {
        return mTextKey;
    }

    public Date getDate() {
        Date date = null;

        switch (this) {
            case IN_A_HOUR: {
                date = getInAHour();
                break;
            }

            case IN_2_HOURS: {
                date = getIn2Hours();
                break;
            }

            case TONIGHT_AT_9_PM: {
                date = getTonightAt9PM();
                break;
            }

            case TOMORROW_AT_9_AM: {
                date = getTomorrowAt9AM();
                break;
            }
        }

        return date;
    }

    /**
     * Sets today's 09:00:00 and then adds one day, while milliseconds keep their current value;
     * called at 22:15 on the 4th, it gives 09:00:00 on the 5th.
     */
    private Date getTomorrowAt9AM() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, 1);

        return cal.getTime();
    }

    /**
     * Gives the current day's 21:00:00 whatever time it is called.
     */
    private Date getTonightAt9PM() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.AM_PM, Calendar.PM);
        cal.set(Calendar.HOUR_OF_DAY, 21);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal.getTime();
    }

    /**
     * Adds to the current instant, keeping minutes and seconds; 23:30 rolls over to 00:30 the next
     * day.
     */
    private Date getInAHour() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, 1);

        return cal.getTime();
    }

    private Date getIn2Hours() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, 2);

        return cal.getTime();
    }
}
