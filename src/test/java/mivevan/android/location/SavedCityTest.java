package mivevan.android.location;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The city the user switched to: read back whole from the preferences once the memory copy is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedCityTest {

    @Test
    public void savedCityKeepsItsCodesWhenReadBackFromThePreferences() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        ChangeCityDialogManager.CityInfo city = new ChangeCityDialogManager.CityInfo();
        city.setCity("杭州");
        city.setCityCode("330100");
        city.setCountry("中国");
        city.setCountryCode("CN");
        ChangeCityDialogManager.updateHistoryCity(city);
        // Clears the memory copy only; the stored record stays.
        ChangeCityDialogManager.updateHistoryCity(null);

        ChangeCityDialogManager.CityInfo read = ChangeCityDialogManager.getCachedCity();

        assertEquals("杭州", read.getCity());
        assertEquals("330100", read.getCityCode());
        assertEquals("CN", read.getCountryCode());
    }
}
