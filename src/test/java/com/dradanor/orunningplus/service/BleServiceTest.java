/*
 * Checks that BleService.connect with a second band disconnects the manager of the first, and that
 * each connect and disconnect posts its state as a BLUETOOTH_MESSAGE event.
 */
package com.dradanor.orunningplus.service;

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.KctDeviceManager;
import app.device.ZhDeviceManager;
import app.event.EventMessage;

import static org.junit.Assert.*;

/** BleService: a new band lets the old one go, and every state change is posted. */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {
    private final List<Object> states = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage e) {
        // Only the connection-state payloads are kept, in the order they are posted.
        if (e.getType().equals("BLUETOOTH_MESSAGE")) states.add(e.getData());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clears the static current device, so later tests do not inherit this test's manager.
        BleService.setCurrentDevice(null);
    }

    @Test
    public void switchingBandsLetsTheOldOneGo() {
        BleService service = BleService.instance;
        service.connect(new BluetoothDeviceInfo("K1:00:00:00:00:01", "Kct band", BleService.DEVICE_KCT));
        KctDeviceManager kct = (KctDeviceManager) BleService.currentDevice;
        // The check follows connect directly, with no looper idling, so the KCT manager reports
        // itself connected synchronously.
        assertTrue(kct.isConnected());

        service.connect(new BluetoothDeviceInfo("Z1:00:00:00:00:02", "Zh band", BleService.DEVICE_ZH));
        // The switch disconnects the old manager, which posts CONNECTION_FAILED between the two
        // successes.
        assertFalse(kct.isConnected());
        assertTrue(BleService.currentDevice instanceof ZhDeviceManager);

        service.disconnect();
        assertFalse(service.isConnected());
        // The states, in order, are: first connect, the old band let go, second connect, the final
        // disconnect.
        assertEquals(Arrays.asList("CONNECTION_SUCCESS", "CONNECTION_FAILED", "CONNECTION_SUCCESS", "CONNECTION_FAILED"), states);
    }
}
