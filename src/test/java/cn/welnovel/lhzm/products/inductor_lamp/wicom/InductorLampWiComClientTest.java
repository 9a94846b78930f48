/*
 * Builds frames for the lamp with address A1B2C3D4E5F6 through the parser that
 * InductorLampWiComClient.psrser returns, then checks the opcode byte at index 19 and the body
 * from index 20. It also decodes a copy of each frame after giving it the reply opcode. frame
 * fills both addresses and encodes. echo calls frame, rewrites byte 19 and decodes with the static
 * WiComParseUtil.CustomParser, so each round-trip test checks the encoder and the decoder against
 * the same layout.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import selsaria.espressif.util.Utils;
import selsaria.espressif.util.WiComParseUtil;

/** WiCom motion-sensor lamp: the frames the app writes, and the lamp's replies read back in the same layout. */
@RunWith(RobolectricTestRunner.class)
public class InductorLampWiComClientTest {
    private static final String LAMP = "A1B2C3D4E5F6";

    private WiComParseUtil.CustomParser parser;

    @Before
    public void setUp() {
        // A new parser is fetched from the shared client instance before each test, keyed by the
        // lamp address; every frame in this class goes through it.
        parser = InductorLampWiComClient.getInstance().psrser(LAMP);
    }

    private byte[] frame(SMVM_MLO_PIR pir) {
        // Both addresses are set before encoding because the encoder writes them into the header;
        // the destination is the same address the parser was fetched for.
        pir.dst = LAMP;
        pir.src = "0A0B0C0D0E0F";
        return parser.parser(pir);
    }

    /** The lamp answers with the body it was sent, under the reply opcode 51. */
    private SMVM_MLO_PIR echo(SMVM_MLO_PIR pir) {
        byte[] f = frame(pir);
        // Only the opcode byte changes and the body stays as just encoded, so the decoded fields
        // must equal the ones written.
        f[19] = (byte) Utils.sendOpcde(51);
        return (SMVM_MLO_PIR) WiComParseUtil.CustomParser(f, parser);
    }

    @Test
    public void switchFrameCarriesOnBrightnessAndColourTemperature() {
        SMVM_MLO_PIR pir = new SMVM_MLO_PIR();
        pir.cmd = 2;
        pir.on = 1;
        pir.lum = 80;
        pir.ct = 30;
        byte[] f = frame(pir);
        assertEquals((byte) Utils.sendOpcde(242), f[19]);
        // The body runs from index 20 to the end: cmd 2, then a 0, then on 1, brightness 80 and
        // colour temperature 30, one byte each.
        assertEquals("[2, 0, 1, 80, 30]", Arrays.toString(Arrays.copyOfRange(f, 20, f.length)));
    }

    @Test
    public void modeSettingsReadBackFromTheLampAsWritten() {
        pirmode_config_t c = new pirmode_config_t();
        c.mode = 2;
        c.autoCfg_lum = 90;
        c.autoCfg_enter = 1800;
        c.autoCfg_delay = 300;
        c.dimCfg_dim = 20;
        c.dimCfg_lux = 150;
        c.tmrCfg_exit = 420;
        c.luxCfg_lux = 60;
        c.luxCfg_ct = 45;
        c.exto = 1;
        SMVM_MLO_PIR pir = new SMVM_MLO_PIR();
        pir.cmd = 0;
        pir.pirmode_config_t = c;
        // 20 bytes up to and including the opcode at index 19, then a 37-byte body (2 + 35) for
        // the mode command.
        assertEquals(20 + 2 + 35, frame(pir).length);
        pirmode_config_t back = echo(pir).pirmode_config_t;
        assertEquals(2, back.mode);
        assertEquals(90, back.autoCfg_lum);
        // 1800, 300 and 420 are all above 255, so their fields must span more than one byte for
        // the round trip to hold.
        assertEquals(1800, back.autoCfg_enter);
        assertEquals(300, back.autoCfg_delay);
        assertEquals(20, back.dimCfg_dim);
        assertEquals(150, back.dimCfg_lux);
        assertEquals(420, back.tmrCfg_exit);
        assertEquals(60, back.luxCfg_lux);
        assertEquals(45, back.luxCfg_ct);
        assertEquals(1, back.exto);
    }

    @Test
    public void alarmScheduleReadsBackFromTheLampAsWritten() {
        pir_alarm_config_t a = new pir_alarm_config_t();
        // Only slot 4 of each array is set; the other slots keep whatever the new object holds on
        // both sides.
        a.enter[4] = 1320;
        a.exit[4] = 360;
        a.repeat[4] = 0x7F;
        a.enable[4] = 1;
        a.sche = 5;
        a.count = 3;
        SMVM_MLO_PIR pir = new SMVM_MLO_PIR();
        pir.cmd = 5;
        pir.pir_alarm_config_t = a;
        pir_alarm_config_t back = echo(pir).pir_alarm_config_t;
        assertEquals(1320, back.enter[4]);
        assertEquals(360, back.exit[4]);
        assertEquals(0x7F, back.repeat[4]);
        assertEquals(1, back.enable[4]);
        assertEquals(5, back.sche);
        assertEquals(3, back.count);
    }
}
