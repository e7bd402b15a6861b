/*
 * Screen that lists scanned devices and hands one back to its caller. When a device's version
 * check returns 0, that device goes back through setResult and the screen closes. refreshAndScan
 * checks the network, rebuilds the list and starts a scan when needed. refreshDeviceList copies
 * stored last-active times onto the scanned devices, sorts them, and binds one row per device plus
 * a final add-device row. The scanner listener is attached only between onResume and onPause. The
 * device passed in the starting intent is kept in currentDevice.
 */
package com.X.android.xappsdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.X.android.framework.ConnectChannel;
import com.X.android.framework.DeviceEntity;
import com.X.android.framework.core.device.DeviceScanner;
import com.X.android.minisdk.db.EntityStore;
import com.X.android.xappsdk.Drawables;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;
import com.X.android.xappsdk.ResourceIds;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.dialog.EditDialog;
import com.X.android.xappsdk.view.ListButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ConnectActivity extends MainActivityBase
{

    public ConnectActivity()
    {
        // The scanner and the listener objects are built in the constructor, each given this
        // activity. So they exist before onCreate and before any lifecycle method that uses them.
        deviceScanner = new DeviceScanner(this);
        deviceListener = new ConnectCallbacks(this);
        itemLongClickListener = new DeviceLongClickListener(this);
        disconnectClickListener = new DisconnectClickListener(this);
        itemClickListener = new DeviceItemClickListener(this);
        rescanClickListener = new RescanClickListener(this);
    }

    /**
     * Copies the stored password of the record with the same id into the given entity. The query
     * matches on id only, with every other field null. If nothing is stored, the entity keeps its
     * current password.
     */
    static void loadSavedPassword(DeviceEntity entity)
    {
        EntityStore store = XApplication.getModuleManager();
        DeviceEntity saved = (DeviceEntity)store.find(DeviceEntity.createQueryDeviceEntity(entity.getId(), null, null, null, null, null, null));
        if(saved != null)
            entity.setPassword(saved.getPassword());
    }

    /**
     * With currentDevice null, refreshDeviceList no longer pins that device to the top.
     */
    static void clearCurrentDevice(ConnectActivity activity)
    {
        activity.currentDevice = null;
    }

    /**
     * The first button gets an AddDeviceClickListener holding this dialog, so it can read
     * getInput. The third button has no listener.
     */
    static void showAddDeviceDialog(ConnectActivity activity)
    {
        EditDialog editdialog = new EditDialog(activity);
        editdialog.setMessage(activity.getResources().getText(Strings.addDevice));
        editdialog.setFirstButton(activity.getResources().getText(Strings.ok), new AddDeviceClickListener(activity, editdialog));
        editdialog.setThirdButton(activity.getResources().getText(Strings.cancel), null);
        editdialog.show();
    }

    // stores every discovered device that is not yet known, with the default password
    static void saveNewDevices(ConnectActivity activity)
    {
        List list = activity.deviceScanner.getDevices();
        EntityStore store = XApplication.getModuleManager();
        for(int i = 0; i < list.size(); i++)
        {
            DeviceEntity deviceentity = (DeviceEntity)list.get(i);
            // A device already stored keeps its saved record and password. The lookup matches on
            // id only.
            if(store.find(DeviceEntity.createQueryDeviceEntity(deviceentity.getId(), null, null, null, null, null, null)) == null)
            {
                deviceentity.setPassword("888");
                store.insert(deviceentity);
            }
        }
    }

    final void refreshDeviceList()
    {
        // Each scanned device that has a stored record takes that record's last-active time. A
        // device with no record keeps its own time.
        devices = deviceScanner.getDevices();
        for(int i = 0; i < devices.size(); i++)
        {
            DeviceEntity device = (DeviceEntity)devices.get(i);
            DeviceEntity saved = (DeviceEntity)XApplication.getModuleManager().find(DeviceEntity.createQueryDeviceEntity(device.getId(), null, null, null, null, null, null));
            if(saved != null)
                device.setLastActiveTime(saved.getLastActiveTime());
        }

        // Sorting happens before the pinned device is inserted, so that device stays at index 0.
        Collections.sort(devices, new DeviceLastActiveComparator(this));
        // The device passed in is pinned to the top when a connection exists, it is not
        // disconnected, and the scan did not find it.
        if(currentDevice != null && connectionManager.getCurrentDevice() != null && connectionManager.getState(currentDevice) != ConnectChannel.STATUS_DISCONNECT && !devices.contains(currentDevice))
            devices.add(0, currentDevice);
        List list = devices;
        // Both click listeners are removed while the adapter is replaced, and set again only after
        // the new adapter is in place.
        deviceListButton.getListView().setOnItemLongClickListener(null);
        deviceListButton.getListView().setOnItemClickListener(null);
        ArrayList arraylist = new ArrayList();
        // one row more than there are devices: the last row is the add-device entry
        for(int i = 0; i <= list.size(); i++)
        {
            HashMap hashmap = new HashMap();
            hashmap.put("DeviceIcon", Drawables.deviceIcon);
            // For example, with two devices, rows 0 and 1 show device names and row 2 shows the
            // add-device text. With no devices, row 0 is the add-device row.
            if(i < list.size())
            {
                hashmap.put("DeviceName", ((DeviceEntity)list.get(i)).getName());
                // A logged-in device shows the connected forward icon.
                if(connectionManager.getState((DeviceEntity)list.get(i)) >= ConnectChannel.STATUS_LOGIN)
                    hashmap.put("ForwardIcon", Drawables.connectedForwardIcon);
                else
                    hashmap.put("ForwardIcon", Drawables.forwardIcon);
            } else
            {
                hashmap.put("DeviceName", getResources().getString(Strings.addDevice));
                hashmap.put("ForwardIcon", Drawables.forwardIcon);
            }
            arraylist.add(hashmap);
        }

        // Each map key binds to the view id at the same index: the device icon, the name and the
        // forward icon.
        SimpleAdapter simpleadapter = new SimpleAdapter(this, arraylist, Layouts.deviceListItem, new String[] {
            "DeviceIcon", "DeviceName", "ForwardIcon"
        }, new int[] {
            Ids.deviceIcon, Ids.deviceName, Ids.forwardIcon
        });
        deviceListButton.getListView().setAdapter(simpleadapter);
        deviceListButton.getListView().setOnItemClickListener(itemClickListener);
        deviceListButton.getListView().setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * After the base handling, a result of 0 puts the device's fields into the starting intent's
     * extras and returns that intent with RESULT_OK, closing this screen. Other codes are left to
     * the base.
     */
    @Override
    protected final void onVersionChecked(DeviceEntity deviceentity, int i)
    {
        super.onVersionChecked(deviceentity, i);
        if(i == 0)
        {
            Intent intent = getIntent();
            intent.putExtras(deviceentity.extractBundle());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected final void refreshState()
    {
        super.refreshState();
        // The list is rebuilt and a scan considered only when the scanner reports a current
        // network and the core state is 0.
        if(deviceScanner.getCurrentNetwork() != null && XApplication.getCoreManager().getCoreState() == 0)
            refreshAndScan();
    }

    public final void refreshAndScan()
    {
        // When canConnect returns false, nothing here runs. The network monitor was given this
        // activity for both of its arguments.
        if(canConnect())
        {
            refreshDeviceList();
            // A scan starts when the scanner has no devices or no device was passed in. In either
            // case the loading animation runs only if the scanner reports that it is scanning.
            if(deviceScanner.getDevices().size() == 0 || currentDevice == null)
                deviceScanner.startScan();
            if(deviceScanner.isScanning())
                loadingAnimation.start();
        }
    }

    @Override
    protected final void updateActionButtons()
    {
        Button button = (Button)findViewById(Ids.actionButton);
        // Both branches rebuild the list when a network is present. Only the icon and text differ,
        // depending on whether any device is connected.
        if(connectionManager.getConnectedCount() > 0)
        {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.actionActiveIcon, 0);
            button.setText(Strings.actionActive);
            if(deviceScanner.getCurrentNetwork() != null)
                refreshDeviceList();
        } else
        {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.actionIcon, 0);
            button.setText(Strings.actionIdle);
            if(deviceScanner.getCurrentNetwork() != null)
                refreshDeviceList();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(Layouts.activityConnect);
        // currentDevice is built from the starting intent's extras. onVersionChecked later writes
        // the chosen device back into that same intent.
        currentDevice = DeviceEntity.createFromBundle(getIntent().getExtras());
        deviceListButton = (ListButton)findViewById(Ids.deviceList);
        deviceListButton.getButton().setOnClickListener(rescanClickListener);
        Button button = deviceListButton.getButton();
        button.setBackgroundResource(Drawables.buttonSingle);
        // It is drawn 25 dp square, to the left of the rescan text.
        loadingAnimation = (AnimationDrawable)getResources().getDrawable(ResourceIds.loadingAnimation);
        button.setGravity(Gravity.CENTER);
        // For example, at density 2.0 the padding is 160 px on each side.
        button.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, XApplication.displayMetrics), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, XApplication.displayMetrics), 0);
        button.setText(Strings.rescan);
        button.setTextSize(20F);
        button.setTextColor(Color.BLACK);
        loadingAnimation.setBounds(0, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25F, XApplication.displayMetrics), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25F, XApplication.displayMetrics));
        // setCompoundDrawables draws the drawable using its bounds as set, which is why setBounds
        // runs just above. The animation sits to the left of the text.
        button.setCompoundDrawables(loadingAnimation, null, null, null);
        ((TextView)findViewById(Ids.titleText)).setText(Strings.connectTitle);
        ((Button)findViewById(Ids.actionButton)).setText(Strings.actionIdle);
        ((Button)findViewById(Ids.backButton)).setText(Strings.back);
        ((Button)findViewById(Ids.backButton)).setCompoundDrawablePadding(0);
        ((Button)findViewById(Ids.backButton)).setCompoundDrawablesWithIntrinsicBounds(Drawables.backIcon, 0, 0, 0);
        // The back button closes this screen through CloseClickListener.
        findViewById(Ids.backButton).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    protected void onPause()
    {
        // Row clicks and scanner callbacks are detached while paused. onResume adds back only the
        // scanner listener, and row clicks return the next time refreshDeviceList runs.
        deviceListButton.getListView().setOnItemClickListener(null);
        deviceScanner.removeListener(deviceListener);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Added after super.onResume, so callbacks arrive only while this screen is resumed.
        deviceScanner.addListener(deviceListener);
    }

    DeviceScanner deviceScanner;
    private ListButton deviceListButton;
    /**
     * The last list bound by refreshDeviceList, in row order. Row i maps to devices.get(i) while i
     * is below its size, and the row after that is add-device.
     */
    List devices;
    /**
     * Also set as the rescan button's left drawable, so starting it animates the button.
     */
    AnimationDrawable loadingAnimation;
    private ConnectCallbacks deviceListener;
    /**
     * The device from the starting intent, or null once cleared. It is pinned to the top of the
     * list while connected and missing from the scan.
     */
    DeviceEntity currentDevice;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    View.OnClickListener disconnectClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener rescanClickListener;
}
