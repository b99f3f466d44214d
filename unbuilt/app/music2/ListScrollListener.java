/*
 * Scroll callback that keeps a month header in step with a paged calendar list. On each scroll it
 * reads a position from the list's LinearLayoutManager and adds that many months to a base
 * calendar from calendarBounds. It stores the result as a new month object on the fragment. It
 * then writes the localized year and month name into the header TextView and passes
 * calendarBounds.i.d(month) to the fragment's P.
 */
package app.music2;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendador.cloudx.ui.home.MainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import q2.Y_2;

public final class ListScrollListener extends Y_2 {
    public final int kind;
    public final Object source;
    public final Object host;

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        int currentKind = kind;
        Object currentHost = host;
        Object currentSource = source;
        // The switch has only a default branch, so every kind value takes this path.
        switch (currentKind) {
            default: {
                com.google.android.material.datepicker.b_2 calendarBounds = ((com.google.android.material.datepicker.r) currentSource).d;
                com.google.android.material.datepicker.j_2 calendarFragment = (com.google.android.material.datepicker.j_2) currentHost;
                // The scroll direction picks the call: dx = -12 reads N0 from the layout manager,
                // while dx = 0 or any positive dx reads O0.
                int position = dx < 0 ? ((LinearLayoutManager) calendarFragment.m0.getLayoutManager()).N0() : ((LinearLayoutManager) calendarFragment.m0.getLayoutManager()).O0();
                Calendar calendar = com.google.android.material.datepicker.v_2.a(calendarBounds.i.i);
                // Field 2 is Calendar.MONTH. With position 3, a calendar in November moves to
                // February of the next year, because add rolls the year over.
                calendar.add(2, position);
                com.google.android.material.datepicker.n_2 month = calendarFragment.i0 = new com.google.android.material.datepicker.n_2(calendar);
                TextView monthView = calendarFragment.r0;
                Calendar monthStart = com.google.android.material.datepicker.v_2.a(calendarBounds.i.i);
                monthStart.add(2, position);
                // Field 5 is DAY_OF_MONTH, so the header is built from the first day of the month
                // the position points to.
                monthStart.set(5, 1);
                Calendar utcMonth = com.google.android.material.datepicker.v_2.a(monthStart);
                utcMonth.get(2);
                utcMonth.get(1);
                utcMonth.getMaximum(7);
                utcMonth.getActualMaximum(5);
                utcMonth.getTimeInMillis();
                long timeInMillis = utcMonth.getTimeInMillis();
                Locale locale = Locale.getDefault();
                AtomicReference sharedReference = com.google.android.material.datepicker.v_2.a;
                // The skeleton "yMMMM" gives the year and the full month name in the order and
                // spelling the default locale uses.
                DateFormat monthFormat = DateFormat.getInstanceForSkeleton("yMMMM", locale);
                // Fixing the zone to UTC makes the formatted month depend only on timeInMillis,
                // not on the device's time zone.
                monthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                monthFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
                monthView.setText(monthFormat.format(new Date(timeInMillis)));
                calendarFragment.P(calendarBounds.i.d(month));
                break;
            }
        }
    }

    /**
     * Stores the fragment as host and the adapter as source, and fixes kind at 1 for the life of
     * the listener.
     */
    public ListScrollListener(com.google.android.material.datepicker.j_2 calendarFragment, com.google.android.material.datepicker.r pagerAdapter) {
        super();
        kind = 1;
        host = calendarFragment;
        source = pagerAdapter;
    }
}
