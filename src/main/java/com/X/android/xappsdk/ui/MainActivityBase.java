/*
 * Base for screens that connect to devices. It owns a ConnectionManager and attaches its device
 * listener only between onStart and onStop. It also acts as the NetworkStateListener for the
 * network monitor, answering each network event by dismissing dialogs or showing one. Subclasses
 * implement updateActionButtons and may extend onVersionChecked and refreshState, which both end
 * in updateActionButtons. All dialogs are closed through DialogManager once no connection is
 * pending and the core state is 0.
 */
package com.X.android.xappsdk.ui;

import android.os.Bundle;
import android.util.Log;

import com.X.android.framework.ConnectChannel;
import com.X.android.framework.DeviceEntity;
import com.X.android.framework.core.device.ConnectionManager;
import com.X.android.minisdk.db.EntityStore;
import com.X.android.minisdk.dialog.DialogManager;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.dialog.InputDialog;
import com.X.android.xappsdk.dialog.MessageDialog;
import com.X.android.xappsdk.support.NetworkMonitor;
import com.X.android.xappsdk.support.NetworkStateListener;
import com.X.android.xappsdk.view.DialogUtils;

public abstract class MainActivityBase extends ActivityBase
    implements NetworkStateListener
{
    protected ConnectionManager connectionManager;
    private MainDeviceListener connectionListener;

    // updates the stored password of a device that is already saved
    static void savePassword(DeviceEntity entity, String password)
    {
        EntityStore store = XApplication.getModuleManager();
        DeviceEntity query = DeviceEntity.createQueryDeviceEntity(entity.getId(), null, null, null, null, null, null);
        // A device that is not stored is left unchanged, its password included. The update matches
        // the stored record by id.
        if(store.find(query) != null)
        {
            entity.setPassword(password);
            store.update(entity, query);
        }
    }

    /**
     * Static entry to the private idle check, for callers holding a MainActivityBase reference.
     */
    static void checkIdle(MainActivityBase base)
    {
        base.dismissDialogsIfIdle();
    }

    private void dismissDialogsIfIdle()
    {
        // Dialogs are dismissed only when the pending count is zero or below and the core state is
        // 0. Otherwise any open dialogs stay.
        if(connectionManager.getPendingCount() <= 0 && XApplication.getCoreManager().getCoreState() == 0)
            DialogManager.getInstance().dismissAll();
    }

    @Override
    public final void onInit()
    {
        DialogUtils.showDialog(this, Strings.checkingMessage);
    }

    protected final void showAlert(int i)
    {
        DialogUtils.showAlertDialog(this, null, i);
    }

    @Override
    public final void onStatusChanged(int i, NetworkMonitor networkmonitor)
    {
        // Only statuses 3 and 2 have prompt texts. Any other status is only logged.
        int j = -1;
        if(i == 3)
            j = Strings.noNetworkPrompt;
        else
        if(i == 2)
            j = Strings.wifiOffPrompt;
        else
        {
            Log.e("MainActivityBase", "promptConfirmDialog Msg Error");
            return;
        }
        // Confirm goes to WifiActionClickListener and cancel to ActionClickListener. Both are
        // given the monitor and the status code, 2 or 3.
        WifiActionClickListener wifiactionclicklistener = new WifiActionClickListener(this, networkmonitor, i);
        ActionClickListener actionclicklistener = new ActionClickListener(this, networkmonitor, i);
        MessageDialog messagedialog = new MessageDialog(this, (String)getResources().getText(j));
        messagedialog.setFirstButton(getResources().getText(Strings.ok), wifiactionclicklistener);
        messagedialog.setThirdButton(getResources().getText(Strings.cancel), actionclicklistener);
        messagedialog.show();
    }

    protected void onVersionChecked(DeviceEntity deviceentity, int i)
    {
        Log.d("MainActivityBase", "onServerVersionChecked");
        // 0 is success and is left to subclasses. An older receiver gets the version prompt without
        // disconnecting, and any other code disconnects first.
        if(i != 0)
        {
            if(i == ConnectChannel.SERVER_VERSION_LOW)
                DialogUtils.showAlertDialog(this, new DeviceSelectClickListener(this, deviceentity), Strings.versionPrompt);
            else
            {
                connectionManager.disconnect(deviceentity);
                DialogUtils.showAlertDialog(this, null, Strings.versionCheckFailed);
            }
            // The action buttons are redrawn only for non-zero codes. On 0 the subclass handles
            // the result.
            updateActionButtons();
        }
    }

    @Override
    public final void onReady()
    {
        DialogUtils.showDialog(this, Strings.readyMessage);
    }

    protected final void showPasswordDialog(DeviceEntity deviceentity)
    {
        InputDialog inputdialog = new InputDialog(this);
        inputdialog.setMessage(getResources().getText(Strings.inputTitle));
        inputdialog.setMessage(deviceentity.getName());
        inputdialog.setHintText((String)getResources().getText(Strings.inputHint));
        // The confirm listener gets the device and the dialog, so it can read the typed text with
        // getInput. Cancel has no listener.
        inputdialog.setFirstButton(getResources().getText(Strings.ok), new DeviceActionClickListener(this, deviceentity, inputdialog));
        inputdialog.setThirdButton(getResources().getText(Strings.cancel), null);
        inputdialog.show();
    }

    @Override
    public final void onNetworkAvailable()
    {
        // All dialogs are closed first. Only a ConnectActivity then goes on to rebuild its list
        // and scan.
        DialogManager.getInstance().dismissAll();
        if(this instanceof ConnectActivity)
            ((ConnectActivity)this).refreshAndScan();
    }

    @Override
    public final void onCheckCancelled()
    {
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public final void onCheckFailed()
    {
        DialogManager.getInstance().dismissAll();
        DialogUtils.showAlertDialog(this, null, Strings.checkFailedMessage);
    }

    @Override
    public final void onNetworkError()
    {
        DialogManager.getInstance().dismissAll();
        DialogUtils.showAlertDialog(this, null, Strings.networkErrorMessage);
    }

    protected void refreshState()
    {
        // Idle dialogs are closed before the buttons are redrawn. ConnectActivity calls this first
        // and then may scan.
        dismissDialogsIfIdle();
        updateActionButtons();
    }

    protected abstract void updateActionButtons();

    protected final boolean canConnect()
    {
        // This activity is passed for both arguments. The returned boolean is what refreshAndScan
        // checks before doing anything.
        return XApplication.getNetworkMonitor().checkNetwork(this, this);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Added in onStart and removed in onStop, so connection callbacks reach only a started
        // activity.
        connectionManager.addListener(connectionListener);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        connectionManager.removeListener(connectionListener);
    }

    public MainActivityBase()
    {
        // Created in the constructor, so connectionManager exists before onCreate and before
        // subclass constructors run.
        connectionManager = new ConnectionManager(this);
        connectionListener = new MainDeviceListener(this);
    }
}
