/*
 * Keeps a daily reminder event in the device calendar through the Android Calendar provider.
 * addCalendarEvent does nothing when an event with the same title exists. Otherwise it gets a
 * calendar id from getCalendarId, which can create a local account through addCalendarAccount,
 * then inserts a daily recurring event and an alert reminder. updateCurrentDayCalendar finds
 * events by title, moves them to start tomorrow at 9:30 and makes sure each has a reminder, using
 * getRemindId to choose between update and insert. Provider calls sit in try/catch blocks that log
 * and swallow exceptions, so failures show up only as -1, false or no change.
 */
package com.syvotia.welfare;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarHelper {
    public static final String TAG = "com.syvotia.welfare.v";

    /**
     * Provider URIs for the calendars, events and reminders tables. The CALENDAR_*, ACCOUNT_* and
     * DISPLAY_NAME values describe the calendar that addCalendarAccount creates. All are mutable
     * statics, so changing one affects every later call.
     */
    public static String calendarUri = "content://com.android.calendar/calendars";
    public static String eventsUri = "content://com.android.calendar/events";
    public static String remindersUri = "content://com.android.calendar/reminders";
    public static String CALENDAR_NAME = "acme";
    public static String ACCOUNT_NAME = "ACME@acme.example";
    public static String ACCOUNT_TYPE = "com.android.acme";
    public static String DISPLAY_NAME = "ACME账户";


    /**
     * Creates one calendar owned by this class's account and returns its row id, or -1 when the
     * insert yields no URI or throws. The calendar is visible, synced and owner-access, and uses
     * the device's current time zone.
     */
    public static long addCalendarAccount(Context context) {
        long insertCaId = -1;
        try {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);

            value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            Uri calendarUr = Uri.parse(calendarUri);
            // The provider lets only a sync adapter create calendars. The insert URI is therefore
            // marked CALLER_IS_SYNCADAPTER and carries the same account name and type as the
            // values; without them the insert fails.
            calendarUr = calendarUr.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                    .build();

            Uri result = context.getContentResolver().insert(calendarUr, value);
            insertCaId = result == null ? -1 : ContentUris.parseId(result);

        } catch (Exception e) {
            StringBuilderUtils.logException(e, StringBuilderUtils.newBuilder("addCalendarAccount error is "), TAG);
        }
        return insertCaId;
    }

    /**
     * Returns the _ID of the first reminder row whose event_id equals the given event, or -1 when
     * there is none or the query fails. The id is read as an int and widened to long.
     */
    public static long getRemindId(Context context, int event) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("event_id = '" + event + "'");

        String[] columns = new String[]{CalendarContract.Reminders.EVENT_ID, CalendarContract.Reminders._ID};
        Cursor statsCursor = null;
        long id = -1;
        try {
            statsCursor = context.getContentResolver().query(Uri.parse(remindersUri), columns, stringBuffer.toString(),
                    null, null);

            if (statsCursor != null && statsCursor.moveToFirst()) {
                id = statsCursor.getInt(
                        statsCursor.getColumnIndex(CalendarContract.Reminders._ID));
            }
        } catch (Exception e) {
            WelfareLog.logErrorWithTagged(TAG, "getRemindId error is " + e.getMessage());
        } finally {
            if (statsCursor != null) {
                statsCursor.close();
            }
        }

        return id;
    }

    /**
     * Deletes every event whose title equals the given title. It scans all events, because the
     * query passes no selection. A null or empty title matches nothing, so nothing is deleted.
     */
    public static void deleteCalendarEvent(Context context, String title) {

        if (context == null) {
            return;
        }
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
            if (eventCursor != null) {
                if (eventCursor.getCount() > 0) {
                    for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()){
                        String eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                        if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                            // This is the _ID column of the events row; the Calendars constant
                            // names the same column.
                            int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            if (rows == -1) {
                                return;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            WelfareLog.logErrorWithTagged(TAG, "deleteCalendarEvent error is " + e.getMessage());
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }


    /**
     * Adds a daily event with an alert reminder, at most once per title. It returns without change
     * for a null context, for an existing event with this title, or when no calendar id is
     * available.
     */
    public static void addCalendarEvent(Context context, String title, String desc) {
        if (context == null) {
            return;
        }

        if (isCalendarExist(context, title)) {
            return;
        }

        int calId = getCalendarId(context);
        if (calId < 0) {
            return;
        }
        try {
            // Daily event starting tomorrow at 9:30, lasting ten minutes
            Calendar mCalendar = Calendar.getInstance();
            // Starts from the current date and time and overwrites only hour, minute and second,
            // so the millisecond field keeps its current value. Example: called at 14:05:12.345 on
            // the 3rd, this gives 09:30:00.345 on the 3rd.
            mCalendar.setTime(new Date());
            mCalendar.set(Calendar.HOUR_OF_DAY, 9);
            mCalendar.set(Calendar.MINUTE, 30);
            mCalendar.set(Calendar.SECOND, 0);

            // Adding exactly 24 hours moves the start to the next day whatever the current time
            // is, e.g. 09:30:00.345 on the 4th. The end is ten minutes later, at 09:40:00.345.
            long mStartTime = mCalendar.getTime().getTime() + 24 * 3600 * 1000L;

            Calendar mFutureCalendar = Calendar.getInstance();
            mFutureCalendar.setTimeInMillis(mStartTime);
            // Round-trips the start through a Calendar, so mEndTime equals mStartTime; the real
            // end is computed on the next steps.
            long mEndTime = mFutureCalendar.getTime().getTime();

            mFutureCalendar.setTimeInMillis(mEndTime + 10 * 60 * 1000L);
            long mEndTime1 = mFutureCalendar.getTime().getTime();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, desc);
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            values.put(CalendarContract.Events.DTSTART, mStartTime);
            values.put(CalendarContract.Events.DTEND, mEndTime1);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            // FREQ=DAILY repeats the event every day from DTSTART, and HAS_ALARM marks that a
            // reminder row will be attached.
            values.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
            // The event time zone is the device's default zone, in which the start was computed.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri event = context.getContentResolver().insert(Uri.parse(eventsUri), values);
            if (event == null) {
                return;
            }
            // The new event id links the reminder row below to this event.
            long id = ContentUris.parseId(event);
            ContentValues values1 = new ContentValues();
            values1.put(CalendarContract.Reminders.EVENT_ID, id);

            // Zero minutes means the alert fires at the event's start time.
            values1.put(CalendarContract.Reminders.MINUTES, 0);

            values1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri reminder = context.getContentResolver().insert(Uri.parse(remindersUri), values1);
            if (reminder == null) {
                return;
            }

        } catch (Exception e) {
            StringBuilderUtils.logException(e, StringBuilderUtils.newBuilder("addCalendarEvent error is "), TAG);
        }
    }

    /**
     * Returns true when at least one event has exactly this title, and false when none does or the
     * query throws. The title is bound as a selection argument, and String.valueOf turns a null
     * title into the text "null".
     */
    public static boolean isCalendarExist(Context context, String title) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(CalendarContract.Events.TITLE + " = ?");

        String[] columns = new String[]{CalendarContract.Events.TITLE};
        Cursor statsCursor = null;
        boolean result = false;
        try {
            statsCursor = context.getContentResolver().query(Uri.parse(eventsUri), columns, stringBuffer.toString(),
                    new String[]{String.valueOf(title)}, null);

            if (statsCursor != null && statsCursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            WelfareLog.logErrorWithTagged(TAG, "isCalendarExist error is " + e.getMessage());
        } finally {
            if (statsCursor != null) {
                statsCursor.close();
            }
        }
        return result;
    }

    /**
     * Prefers an existing calendar. Only when none is found does it create one and query again; it
     * returns -1 if creation fails.
     */
    public static int getCalendarId(Context context) {
        int calId = checkCalendarAccount(context);
        if (calId >= 0) {
            return calId;
        }

        long addCalendarAccount = addCalendarAccount(context);
        if (addCalendarAccount >= 0) {
            // Queries again instead of returning the inserted id, so the result is again the first
            // calendar row, which may belong to another account.
            return checkCalendarAccount(context);
        }
        return -1;

    }

    /**
     * Returns the _ID of the first row in the calendars table, whichever account owns it. Returns
     * -1 when the table is empty, the cursor is null or the query throws.
     */
    public static int checkCalendarAccount(Context context) {
        int result = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(calendarUri), null, null, null, null);
            if (cursor == null) {
                return result;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }


        } catch (Exception e) {
            WelfareLog.logErrorWithTagged(TAG, "checkCalendarAccount error is " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * desc is compared against event titles. Each matching event is rescheduled to start tomorrow
     * at 9:30 for ten minutes, repeating daily, and gets a zero-minute alert reminder. A null or
     * empty desc changes nothing.
     */
    public static void updateCurrentDayCalendar(Context context, String desc) {
        if (context == null) {
            return;
        }
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
            if (eventCursor != null) {
                if (eventCursor.getCount() > 0) {
                    for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()){
                        String eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                        if (!TextUtils.isEmpty(desc) && desc.equals(eventTitle)) {
                            int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTime(new Date());
                            mCalendar.set(Calendar.HOUR_OF_DAY, 9);
                            mCalendar.set(Calendar.MINUTE, 30);
                            mCalendar.set(Calendar.SECOND, 0);

                            // Same start as in addCalendarEvent: today's 9:30 plus 24 hours.
                            long mStartTime = mCalendar.getTime().getTime() + 24 * 3600 * 1000L;

                            Calendar mFutureCalendar = Calendar.getInstance();
                            mFutureCalendar.setTimeInMillis(mStartTime);
                            long mEndTime = mFutureCalendar.getTime().getTime();

                            mFutureCalendar.setTimeInMillis(mEndTime + 10 * 60 * 1000L);
                            long mEndTime1 = mFutureCalendar.getTime().getTime();

                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, mStartTime);
                            values.put(CalendarContract.Events.DTEND, mEndTime1);
                            values.put(CalendarContract.Events.HAS_ALARM, 1);
                            values.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                            // Updates the event in place through its own URI; title, description
                            // and calendar are not in the values, so they stay as they were.
                            int rows = context.getContentResolver().update(deleteUri, values, null, null);
                            if (rows == -1) {
                                return;
                            }

                            // When the event has no reminder this is -1, and a reminder is
                            // inserted instead.
                            long reminderId = getRemindId(context, id);
                            ContentValues values1 = new ContentValues();

                            values1.put(CalendarContract.Reminders.MINUTES, 0);

                            values1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                            if (reminderId < 0) {
                                values1.put(CalendarContract.Reminders.EVENT_ID, id);
                                context.getContentResolver().insert(Uri.parse(remindersUri), values1);
                                continue;
                            }

                            // Updates the existing reminder through the reminders URI with its row
                            // id appended, leaving its event_id unchanged.
                            Uri uri_1 = Uri.withAppendedPath(Uri.parse(remindersUri),
                                    String.valueOf(reminderId));

                            int rows1 = context.getContentResolver().update(uri_1, values1, null, null);
                            if (rows1 == -1) {
                                return;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            WelfareLog.logErrorWithTagged(TAG, "updateCurrentDayCalendar error is " + e.getMessage());
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }

        }
    }


    /**
     * Combines the app name, framed in corner brackets, with the localized string resource; a null
     * context yields an empty string.
     */
    public static String buildRemindDescription(Context context) {
        if (context == null) {
            return "";
        }
        return StringBuilderUtils.newBuilder(" 【 ").append(com.blankj.utilcode.util.AppUtils.getAppName()).append(" 】 ")
                .append(context.getString(R.string.welfare_sign_every_day_remind)).toString();
    }
}
