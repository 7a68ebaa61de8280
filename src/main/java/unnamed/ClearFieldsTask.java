/*
 * When run, resets the registrar's localeTask and currentLocale fields to null, with no other
 * effect.
 */
package unnamed;

class ClearFieldsTask implements Runnable {
    final DeviceRegistrar owner;

    ClearFieldsTask(DeviceRegistrar registrar) {
        this.owner = registrar;
    }

    @Override
    public void run() {
        this.owner.localeTask = null;
        this.owner.currentLocale = null;
    }
}
