// Stand-in for talex.zsw.basecore's CaocConfig (library not served): settings of the crash screen, carried in its intent.
package talex.zsw.basecore.crash.caoc;

import android.app.Activity;

import java.io.Serializable;

public class CaocConfig implements Serializable {
    private boolean showRestartButton = true;
    private boolean showErrorDetails = true;
    private Class<? extends Activity> errorActivityClass;
    private Class<? extends Activity> restartActivityClass;
    private Integer errorDrawable;

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public Class<? extends Activity> getErrorActivityClass() {
        return errorActivityClass;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    /** Drawable id for the crash screen's image, or null for the layout's own. */
    public Integer getErrorDrawable() {
        return errorDrawable;
    }

    public static class Builder {
        private final CaocConfig config = new CaocConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder errorActivity(Class<? extends Activity> errorActivityClass) {
            config.errorActivityClass = errorActivityClass;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        /** Makes this the configuration CustomActivityOnCrash uses. */
        public void apply() {
            CustomActivityOnCrash.setConfig(config);
        }
    }
}
