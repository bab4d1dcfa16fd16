package com.moreapps.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.dalridex.classes.JSONParser;
import com.dalridex.classes.R;
import com.dalridex.classes.Staticke;
import com.entrydata.IDs;

/**
 * Keeps the publisher term for the store's "more apps" search, fetched from IDs.MORE_APPS_JSON_URL
 * at most once per refresh period; a failed fetch keeps the stored term.
 */
public class MoreAppsHelper extends AsyncTask<Void, Void, String> {

    public static String KLJUC_TERMIN_ZA_PRETRAGU = "KLJUC_TERMIN_ZA_PRETRAGU";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    public static long PERIOD_OSVEZAVANJA_MS = 24 * 60 * 60 * 1000L;

    private Context context;
    private SharedPreferences sp;

    public MoreAppsHelper(Context context) {
        // The application context, so the task holds no activity.
        this.context = context.getApplicationContext();
        sp = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Starts a fetch when no term is stored or the stored one is older than the refresh period.
     */
    public void ProveriTerminZaMoreAppsPoPotrebi() {
        long poslednjeOsvezavanje = sp.getLong(Staticke.KLJUC_JSON_UPDATE, 0);
        if (!sp.contains(KLJUC_TERMIN_ZA_PRETRAGU)
                || System.currentTimeMillis() - poslednjeOsvezavanje > PERIOD_OSVEZAVANJA_MS) {
            // An AsyncTask executes only once; each check needs a new MoreAppsHelper.
            execute();
        }
    }

    public String VratiTerminZaPretragu() {
        // Until a fetch succeeds, the publisher_name string is the term.
        return sp.getString(KLJUC_TERMIN_ZA_PRETRAGU, context.getString(R.string.publisher_name));
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // Any failure, whether network, parse or a missing "termin", yields null.
            return new JSONParser().getJSONFromUrl(IDs.MORE_APPS_JSON_URL).getString("termin");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String termin) {
        if (termin != null) {
            // The timestamp is saved only with a term, so a failed fetch is retried at the next
            // check.
            sp.edit().putString(KLJUC_TERMIN_ZA_PRETRAGU, termin)
                    .putLong(Staticke.KLJUC_JSON_UPDATE, System.currentTimeMillis()).apply();
        }
    }
}
