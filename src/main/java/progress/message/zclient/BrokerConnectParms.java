/*
 * Carries broker-side connection settings and writes or reads them in a versioned binary layout.
 * The constructor sets m_version from the client's parms so the layout never goes past what that
 * client reports. serialize then writes the fields in a fixed order and adds later groups only
 * when m_version is high enough. Both unserialize methods read that order back and keep the
 * sender's version. Two bit sets hold the booleans: m_bitField1 for fault tolerance and NP
 * replication upgrade, and m_flags for flow-control events and enterprise edition.
 */
package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

public final class BrokerConnectParms 
{
    // bump this to next integer if you add parm
    private final static byte CURRENT_VERSION = 4;
    /**
     * Wire layout version. It is the client's version capped at CURRENT_VERSION, or 0 when there
     * are no client parms. Parms that were read back keep the sender's version.
     */
    private short                 m_version;
    
    private long                  m_brokerTransactionBufferSize;

    /**
     * Bit set for NP_REPL_MASK and BROKER_FT_MASK. It is written as one byte from version 1, while
     * version 0 carries only the fault-tolerance bit as a boolean.
     */
    private byte                  m_bitField1 = 0x0;

    private final static byte     NP_REPL_MASK = 0x1;
    private final static byte     BROKER_FT_MASK = 0x2;

    private String                m_name; 

    private short                 m_majorVersion; 

    private byte                  m_minorVersion;

    private byte                  m_pointVersion;

    private int                   m_buildNumber;
    
    /**
     * Bit set tested with BROKER_FC_EVENTS_MASK and BROKER_IS_ENTERPRISE_MASK; it is on the wire
     * only from version 3.
     */
    private short                 m_flags;
    
    public final static short     BROKER_FC_EVENTS_MASK     = 0x1;
    public final static short     BROKER_IS_ENTERPRISE_MASK = 0x2;
    /**
     * Stays -999 when no client parms were given, or when parms read back are below version 4.
     */
    private int                   m_clientFCMonitorInterval = -999;

    public BrokerConnectParms() {}

    public BrokerConnectParms(long brokerTransactionBufferSize, boolean faultTolerantBroker, 
            boolean npReplUpgrade, 
            ClientConnectParms ccp, 
            int clientDefaultFCMonitorInterval, 
            boolean isEnterprise)
    {
        super();
        m_brokerTransactionBufferSize = brokerTransactionBufferSize;
        // Caps the layout at the client's version. A client at 2 gives m_version 2, a client at 6
        // gives 4, and no client parms give 0, so only the buffer size and the FT boolean are
        // written.
        if (ccp == null)
            m_version = 0; // no client parms
        else
        if (ccp.getVersion() < CURRENT_VERSION)
            m_version = ccp.getVersion(); // client is older
        else
            m_version = CURRENT_VERSION;

        if (npReplUpgrade)
            m_bitField1 |= NP_REPL_MASK;
        if (faultTolerantBroker)
            m_bitField1 |= BROKER_FT_MASK;
        
        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber = Version.BUILD_NUMBER;
        
        if (isEnterprise)
            m_flags |= BROKER_IS_ENTERPRISE_MASK;
        
        if (ccp != null)
        {
            // The flow-control events bit is copied only from client parms that report support.
            if (ccp.supportsBrokerFcEvents())
                m_flags |= BROKER_FC_EVENTS_MASK;
            
            m_clientFCMonitorInterval = ccp.getClientFCMonitorInterval();
            // A client interval of -1 is replaced by the broker default, so -1 with a default of
            // 30 gives 30. Any other value, including 0, is kept.
            m_clientFCMonitorInterval = (m_clientFCMonitorInterval == -1)
                ? clientDefaultFCMonitorInterval 
                : m_clientFCMonitorInterval;
        }
    }

    public long getBrokerTransactionBufferSize() 
    {
        return m_brokerTransactionBufferSize;
    }
    
    public final boolean getFaultTolerantBroker() 
    {
        return (m_bitField1 & BROKER_FT_MASK) > 0;
    }
    
    public boolean getNPReplUpgrade() 
    {
        return (m_bitField1 & NP_REPL_MASK) > 0;
    }
    
    public boolean supportsBrokerFcEvents()
    {
        return (m_flags & BROKER_FC_EVENTS_MASK) > 0;
    }
    
    public boolean isEnterpriseEdition()
    {
        return (m_flags & BROKER_IS_ENTERPRISE_MASK) > 0;
    }
    
    public int getClientFCMonitorInterval()
    {
        return m_clientFCMonitorInterval;
    }

    public static BrokerConnectParms unserialize(DataInput in)
    throws IOException 
    {
        BrokerConnectParms   parms = new BrokerConnectParms();

        // Reads in exactly the order serialize writes; reordering either side shifts every later
        // field.
        short version = in.readShort();
        parms.m_version = version;
        parms.m_brokerTransactionBufferSize = in.readLong();

        if (version >= 1)
            parms.m_bitField1 = in.readByte();
        else    // for upgrade
        {
            // Version 0 carries fault tolerance as a single boolean, which is mapped onto
            // BROKER_FT_MASK.
            if (in.readBoolean())
                parms.m_bitField1 |= BROKER_FT_MASK;
            // leave NP REPL upgrade at false !!!
        }
        // Fields not read at a lower version keep their defaults: a null name, zero product
        // numbers, zero flags and a -999 interval.
        if (version >= 2)
        {
            parms.m_name = in.readUTF();
            parms.m_majorVersion = in.readShort();
            parms.m_minorVersion = in.readByte();
            parms.m_pointVersion = in.readByte();
            parms.m_buildNumber = in.readInt();
        }
        if (version >= 3)
            parms.m_flags = in.readShort();
        if (version >= 4)
            parms.m_clientFCMonitorInterval = in.readInt();

        return parms;
    }

    public void serialize(OutputStream os)
    throws IOException 
    {
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_brokerTransactionBufferSize, os);
        if (m_version >= 1)
            StreamUtil.writeByte(m_bitField1, os);
        else    // for upgrade
        {
            // A version 0 reader expects a boolean here, not the bit byte.
            StreamUtil.writeBoolean(getFaultTolerantBroker(), os); // ignore NP REPL
        }
        if (m_version >= 2)
        {
            // A null name goes out as an empty string, so the reader gets "" back instead of null.
            if (m_name == null)
                StreamUtil.writeUTF("", os);
            else
                StreamUtil.writeUTF(m_name, os);
            StreamUtil.writeShort(m_majorVersion, os);
            StreamUtil.writeByte(m_minorVersion, os);
            StreamUtil.writeByte(m_pointVersion, os);
            StreamUtil.writeInt(m_buildNumber, os);
        }
        if (m_version >= 3)
            StreamUtil.writeShort(m_flags, os);
        if (m_version >= 4)
            StreamUtil.writeInt(m_clientFCMonitorInterval, os);
    }

    public static BrokerConnectParms unserialize(InputStream in)
    throws IOException 
    {
        BrokerConnectParms   parms = new BrokerConnectParms();

        // Same layout as the DataInput overload, read through StreamUtil; any change to the wire
        // format must be made in both.
        short version = StreamUtil.readShort(in);
        parms.m_version = version;
        parms.m_brokerTransactionBufferSize = StreamUtil.readLong(in);

        if (version >= 1)
            parms.m_bitField1 = StreamUtil.readByte(in);
        else
        {
            if (StreamUtil.readBoolean(in))
                parms.m_bitField1 |= BROKER_FT_MASK;
            // leave NP REPL upgrade at false !!!
        }
        if (version >= 2)
        {
            parms.m_name = StreamUtil.readUTF(in);
            parms.m_majorVersion = StreamUtil.readShort(in);
            parms.m_minorVersion = StreamUtil.readByte(in);
            parms.m_pointVersion = StreamUtil.readByte(in);
            parms.m_buildNumber = StreamUtil.readInt(in);
        }
        if (version >= 3)
            parms.m_flags = StreamUtil.readShort(in);
        if (version >= 4)
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(in);

        return parms;
    }

    /**
     * returns size of broker connection parms in bytes
     */
    public int length() 
    {
        // 11 is 2 bytes for the version short, 8 for the buffer-size long and 1 for the bit byte.
        // The sum below counts every optional group as for version 4, whatever m_version is.
        int total = 11;
        if (m_name != null)
            total += StringUtil.lengthUTF(m_name);
        else
            total += StringUtil.lengthUTF("");
        total += 2+1+1+4; // for m_majorVersion, m_minorVersion, m_pointVersion, m_buildNumber
        total += 2;// m_flags
        total += 4;// m_clientFCMonitorInterval
        return total;
    }

    /**
     * return a <code>String</code> representation
     */
    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Version=" + m_version).append(",TXBufferSize=" + m_brokerTransactionBufferSize).append(",FT=" + getFaultTolerantBroker()).append(",NPReplUpgrade=" + getNPReplUpgrade());
        sb.append(",Name=" + m_name);
        sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "." + m_pointVersion + " B " + m_buildNumber);
        sb.append(",Flags=" + m_flags);
        sb.append(",FCMonitorInt=" + m_clientFCMonitorInterval);
        
        return sb.toString();
    }

    public VersionData getProductVersion()
    {
    	// A major version of 0 means the product fields were never filled, as after reading a
    	// layout below version 2, so null is returned.
    	if (m_majorVersion == 0)
    	    return null;
    	return new VersionData(m_name, m_majorVersion, m_minorVersion, m_pointVersion, m_buildNumber);
    }
} // BrokerConnectParms
