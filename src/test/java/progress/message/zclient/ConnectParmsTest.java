/*
 * Round-trips client and broker connect parameters through byte arrays and checks what survives
 * the trip. Both unserialize entry points, one taking an InputStream and one taking a DataInput,
 * must give matching results from the same bytes. The broker's reply depends on the client
 * parameters it is built from. The helpers serialize a client object, or build and serialize a
 * broker reply for a client, and the reply helper reads that reply back as a client would.
 */
package progress.message.zclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import progress.message.jimpl.ConnectionMetaData;
import progress.message.util.VersionData;

public class ConnectParmsTest
{
    /**
     * Serializes the client parameters alone, as a client would send them.
     */
    private static byte[] bytes(ClientConnectParms parms) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        parms.serialize(out);
        return out.toByteArray();
    }

    private static byte[] replyBytes(ClientConnectParms client, boolean fault, boolean npRepl,
                                     boolean enterprise) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The tests below read 500 back as the broker transaction buffer size and 60 as the
        // broker's default monitor interval. The client argument decides which fields the reply
        // carries.
        new BrokerConnectParms(500, fault, npRepl, client, 60, enterprise).serialize(out);
        return out.toByteArray();
    }

    /** The broker's reply to the client, as the client reads it back. */
    private static BrokerConnectParms reply(ClientConnectParms client, boolean fault, boolean npRepl,
                                            boolean enterprise) throws IOException
    {
        return BrokerConnectParms.unserialize(new ByteArrayInputStream(replyBytes(client, fault, npRepl, enterprise)));
    }

    @Test
    public void clientParmsComeBackThroughBothReaders() throws Exception
    {
        ClientConnectParms sent = new ClientConnectParms(1000, 2000, 3, 4, 30);
        byte[] wire = bytes(sent);
        // The objects are compared by their toString text, so both readers must parse the same
        // bytes into the same fields.
        assertEquals(sent.toString(), ClientConnectParms.unserialize(new ByteArrayInputStream(wire)).toString());
        assertEquals(sent.toString(),
                     ClientConnectParms.unserialize((DataInput) new DataInputStream(new ByteArrayInputStream(wire))).toString());
    }

    @Test
    public void brokerReplyCarriesFlagsAndInterval() throws Exception
    {
        BrokerConnectParms sent = new BrokerConnectParms(500, true, true, new ClientConnectParms(1000, 2000, 3, 4, 30), 60, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sent.serialize(out);
        byte[] wire = out.toByteArray();
        // length() must equal the number of bytes serialize writes, and this assertion fails if
        // the two disagree.
        assertEquals(wire.length, sent.length());
        BrokerConnectParms read = BrokerConnectParms.unserialize(new ByteArrayInputStream(wire));
        assertEquals(read.toString(),
                     BrokerConnectParms.unserialize((DataInput) new DataInputStream(new ByteArrayInputStream(wire))).toString());
        assertEquals(500, read.getBrokerTransactionBufferSize());
        assertTrue(read.getFaultTolerantBroker());
        assertTrue(read.getNPReplUpgrade());
        assertTrue(read.isEnterpriseEdition());
        assertTrue(read.supportsBrokerFcEvents());
        // The 30 comes from the client parameters, not the broker's 60, because the client sent a
        // value other than -1.
        assertEquals(30, read.getClientFCMonitorInterval());
    }

    @Test
    public void peerProductVersionComesThroughTheWire() throws Exception
    {
        // With every flag false the reply still carries the broker's product version, the same
        // 14.0.9 build 635 that ConnectionMetaData reports.
        VersionData peer = reply(new ClientConnectParms(1000, 2000, 3, 4, 30), false, false, false).getProductVersion();
        assertEquals(new ConnectionMetaData().getJMSProviderName(), peer.getName());
        assertEquals(14, peer.getMajorVersion());
        assertEquals(0, peer.getMinorVersion());
        assertEquals(9, peer.getPointVersion());
        assertEquals(635, peer.getBuildNumber());
    }

    @Test
    public void replyVersionIsCappedAtTheClients() throws Exception
    {
        ClientConnectParms client = new ClientConnectParms(1000, 2000, 3, 4, 30);
        // At client version 2 the reply keeps the product version but reads back without the
        // enterprise flag, flow-control event support or the interval, even though enterprise was
        // passed as true.
        client.setVersion((short) 2);
        BrokerConnectParms read = reply(client, false, false, true);
        assertEquals(635, read.getProductVersion().getBuildNumber());
        assertFalse(read.isEnterpriseEdition());
        assertFalse(read.supportsBrokerFcEvents());
        // -999 is read back in place of the interval at this client version.
        assertEquals(-999, read.getClientFCMonitorInterval());

        client.setVersion((short) 1);
        // At client version 1 the product version is not carried at all and reads back null.
        assertNull(reply(client, false, false, false).getProductVersion());

        // With no client the fault-tolerance flag still comes through, but the NP replication
        // upgrade reads back false although true was passed.
        read = reply(null, true, true, false);
        assertTrue(read.getFaultTolerantBroker());
        assertFalse(read.getNPReplUpgrade());
    }

    @Test
    public void clientIntervalOfMinusOneBecomesBrokerDefault() throws Exception
    {
        // -1 asks for the broker's value, so the reply carries the 60 given to the broker
        // constructor.
        assertEquals(60, reply(new ClientConnectParms(1000, 2000, 3, 4, -1), false, false, false)
                         .getClientFCMonitorInterval());
    }

    @Test
    public void nullNameIsReadBackEmpty() throws Exception
    {
        // A null name from the no-argument constructor does not stop serialization; it reads back
        // as an empty string, which toString shows as an empty Name field.
        ClientConnectParms read = ClientConnectParms.unserialize(new ByteArrayInputStream(bytes(new ClientConnectParms())));
        assertTrue(read.toString().contains(",Name=,"));
    }

    @Test
    public void shortBytesThrowEOFFromBothReaders() throws Exception
    {
        byte[] wire = bytes(new ClientConnectParms(1000, 2000, 3, 4, 30));
        // Dropping only the last byte is enough: both readers must throw EOFException rather than
        // return a partial object.
        byte[] cut = Arrays.copyOf(wire, wire.length - 1);
        assertThrows(EOFException.class, () -> ClientConnectParms.unserialize(new ByteArrayInputStream(cut)));
        assertThrows(EOFException.class,
                     () -> ClientConnectParms.unserialize((DataInput) new DataInputStream(new ByteArrayInputStream(cut))));
    }
} // ConnectParmsTest
