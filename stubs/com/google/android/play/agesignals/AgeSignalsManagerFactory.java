// Stand-in for Google Play's Age Signals library. Play's service is not here: the manager it makes
// answers every check as Play does for a user outside the regions where the rules apply, with a
// result whose fields are all absent.
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManagerFactory {
    public static AgeSignalsManager create(Context context) {
        return request -> Tasks.forResult(AgeSignalsResult.builder().build());
    }
}
