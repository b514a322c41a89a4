/*
 * Holds the connection settings a client offers: transaction buffer size, fault-tolerant reconnect
 * timeout, resume socket id and sequence number, product version, flags and the flow-control
 * monitor interval. serialize writes them in a versioned layout, and the two unserialize methods
 * read that layout back in the same order. m_version starts at CURRENT_VERSION, and setVersion
 * changes which field groups are written. BrokerConnectParms reads getVersion to cap its own
 * layout, and clone gives a separate copy to change.
 */
package progress.message.zclient;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import progress.message.util.StreamUtil;
import progress.message.util.StringUtil;
import progress.message.util.VersionData;

public final class ClientConnectParms implements IResumeCredentials, Cloneable
{
    /**
     * Highest layout version. Each field group is gated by a check against its integer in
     * serialize and both unserialize methods, and BrokerConnectParms caps its version at the lower
     * of this value and its own.
     */
    final static byte  CURRENT_VERSION = 4; // bump this to next integer if you add parm

    /**
     * New objects start at CURRENT_VERSION; unserialize overwrites this with the sender's value.
     */
    private short                 m_version              = CURRENT_VERSION;
    
    private long                  m_clientTransactionBufferSize;

    private long                  m_faultTolerantReconnectTimeout;

    // not serialized
    private long                  m_initialConnectTimeout;

    private long                  m_resumeSocketId;

    private long                  m_clientResumeSeqNr;
    
    private String                m_name; 

    private short                 m_majorVersion; 

    private byte                  m_minorVersion;

    private byte                  m_pointVersion;

    private int                   m_buildNumber;
    
    /**
     * Only BROKER_FC_EVENTS_MASK is defined here. The full constructor always sets it, and the
     * no-arg constructor leaves it clear.
     */
    private short                 m_flags;
    
    public final static short     BROKER_FC_EVENTS_MASK     = 0x1;
    
    /**
     * Stays -999 under the no-arg constructor or when parms below version 4 are read. The broker
     * side replaces only -1 with its default.
     */
    private int                   m_clientFCMonitorInterval = -999;

    /**
     * Leaves every field at its default except m_version (CURRENT_VERSION) and the interval
     * (-999). The unserialize methods start from this before filling fields.
     */
    public ClientConnectParms() {}

    public ClientConnectParms(long clientTransactionBufferSize, 
                              long faultTolerantReconnectTimeout,
                              long resumeSocketId,
                              long clientResumeSeqNr,
                              int clientFCMonitorInterval)
    {
        super();
        m_clientTransactionBufferSize = clientTransactionBufferSize;
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
        m_resumeSocketId = resumeSocketId;
        m_clientResumeSeqNr = clientResumeSeqNr;
        
        m_name = "SonicMQ/Java";
        m_majorVersion = Version.MAJOR_VERSION;
        m_minorVersion = Version.MINOR_VERSION;
        m_pointVersion = Version.POINT_VERSION;
        m_buildNumber = Version.BUILD_NUMBER;
        
        // Clients built this way always announce flow-control event support, which
        // BrokerConnectParms copies into its own flags.
        m_flags |= BROKER_FC_EVENTS_MASK;
        
        m_clientFCMonitorInterval = clientFCMonitorInterval;
    }

    public long getClientTransactionBufferSize() 
    {
        return m_clientTransactionBufferSize;
    }

    public long getFaultTolerantReconnectTimeout() 
    {
        return m_faultTolerantReconnectTimeout;
    }

    public long getInitialConnectTimeout()
    {
        return m_initialConnectTimeout;
    }

    public long getResumeSocketId() 
    {
        return m_resumeSocketId;
    }

    public long getClientResumeSeqNr() 
    {
        return m_clientResumeSeqNr;
    }

    public void setClientTransactionBufferSize(long clientTransactionBufferSize)
    {
        m_clientTransactionBufferSize = clientTransactionBufferSize;
    }

    public void setFaultTolerantReconnectTimeout(long faultTolerantReconnectTimeout)
    {
        m_faultTolerantReconnectTimeout = faultTolerantReconnectTimeout;
    }

    public void setInitialConnectTimeout(long initialConnectTimeout)
    {
        m_initialConnectTimeout = initialConnectTimeout;
    }
    
    public void setResumeSocketId(long resumeSocketId)
    {
        m_resumeSocketId = resumeSocketId;
    }
    public void setClientResumeSeqNr(long clientResumeSeqNr)
    {
        m_clientResumeSeqNr = clientResumeSeqNr;
    }

    public short getVersion()
    {
        return m_version;
    }
    /**
     * Lowering this drops later groups from serialize; version 2, for example, omits the flags and
     * the interval, and the broker side caps its version to it.
     */
    public void setVersion(short vers)
    {
        m_version = vers;
    }
    
    public boolean supportsBrokerFcEvents()
    {
        return (m_flags & BROKER_FC_EVENTS_MASK) > 0;
    }
    
    public int getClientFCMonitorInterval()
    {
        return m_clientFCMonitorInterval;
    }
    
    public void setClientFCMonitorInterval(int seconds)
    {
        m_clientFCMonitorInterval = seconds;
    }

    public static ClientConnectParms unserialize(DataInput in)
    throws IOException 
    {
        ClientConnectParms   parms = new ClientConnectParms();

        // The version is read first because it decides which optional groups follow; the four
        // longs are present at every version.
        parms.m_version = in.readShort();
        parms.m_clientTransactionBufferSize = in.readLong();
        parms.m_faultTolerantReconnectTimeout = in.readLong();
        parms.m_resumeSocketId = in.readLong();
        parms.m_clientResumeSeqNr = in.readLong();

        if (parms.m_version >= 2)
        {
            parms.m_name = in.readUTF();
            parms.m_majorVersion = in.readShort();
            parms.m_minorVersion = in.readByte();
            parms.m_pointVersion = in.readByte();
            parms.m_buildNumber = in.readInt();
        }
        // Groups absent at lower versions keep the no-arg defaults, including -999 for the
        // interval.
        if (parms.m_version >= 3)
            parms.m_flags = in.readShort();
        if (parms.m_version >= 4)
            parms.m_clientFCMonitorInterval = in.readInt();
            
        return parms;
    }

    public void serialize(OutputStream os)
    throws IOException 
    {
        StreamUtil.writeShort(m_version, os);
        StreamUtil.writeLong(m_clientTransactionBufferSize, os);
        StreamUtil.writeLong(m_faultTolerantReconnectTimeout, os);
        StreamUtil.writeLong(m_resumeSocketId, os);
        StreamUtil.writeLong(m_clientResumeSeqNr, os);
        if (m_version >= 2)
        {
            // A null name is sent as an empty string.
            if (m_name == null)
                StreamUtil.writeUTF("", os);
            else
                StreamUtil.writeUTF(m_name, os);
            StreamUtil.writeShort(m_majorVersion, os);
            StreamUtil.writeByte(m_minorVersion, os);
            StreamUtil.writeByte(m_pointVersion, os);
            StreamUtil.writeInt(m_buildNumber, os);
        }
        // These writes must stay in step with both unserialize methods; an extra or missing field
        // shifts every later read.
        if (m_version >= 3)
            StreamUtil.writeShort(m_flags, os);
        if (m_version >= 4)
            StreamUtil.writeInt(m_clientFCMonitorInterval, os);
    }

    public static ClientConnectParms unserialize(InputStream in)
    throws IOException 
    {
        ClientConnectParms   parms = new ClientConnectParms();

        // Mirrors the DataInput overload field for field through StreamUtil, so the two readers
        // must change together.
        parms.m_version = StreamUtil.readShort(in);
        parms.m_clientTransactionBufferSize = StreamUtil.readLong(in);
        parms.m_faultTolerantReconnectTimeout = StreamUtil.readLong(in);
        parms.m_resumeSocketId = StreamUtil.readLong(in);
        parms.m_clientResumeSeqNr = StreamUtil.readLong(in);
        if (parms.m_version >= 2)
        {
            parms.m_name = StreamUtil.readUTF(in);
            parms.m_majorVersion = StreamUtil.readShort(in);
            parms.m_minorVersion = StreamUtil.readByte(in);
            parms.m_pointVersion = StreamUtil.readByte(in);
            parms.m_buildNumber = StreamUtil.readInt(in);
        }
        if (parms.m_version >= 3)
            parms.m_flags = StreamUtil.readShort(in);
        if (parms.m_version >= 4)
            parms.m_clientFCMonitorInterval = StreamUtil.readInt(in);
        
        return parms;
    }

    /**
     * returns size of client connection parms in bytes
     */
    public int length() 
    {
        // 34 is 2 for the version short and 8 for each of the four longs.
        int total = 34;
        
        // The sum counts every group as at version 4, independent of m_version.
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
        // Unlike the wire form, the text includes the initial connect timeout.
        sb.append("Version=" + m_version);
        sb.append(",TX Buffer=" + m_clientTransactionBufferSize);
        sb.append(",FT Reconnect=" + m_faultTolerantReconnectTimeout);
        sb.append(",Init connect=" + m_initialConnectTimeout);
        sb.append(",Resume sockid=" + m_resumeSocketId);
        sb.append(",Resume seqnr=" + m_clientResumeSeqNr);
        
        sb.append(",Name=" + m_name);
        sb.append(",pdtVers= " + m_majorVersion + "." + m_minorVersion + "." + m_pointVersion + " B " + m_buildNumber);
        sb.append(",Flags=" + m_flags);
        sb.append(",FCMonitorInt=" + m_clientFCMonitorInterval);
        
        return sb.toString();
    }

    /**
     * create a copy of this object that can be modified w/o affecting
     * this object
     */
    public Object clone() 
    {
        // Field-by-field Object.clone is enough, since every field is a primitive or a String.
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Not expected because the class implements Cloneable; it is mapped to InternalError
            // so callers need no checked exception.
            throw new InternalError();
        }
    }

   public VersionData getProductVersion()
    {
    	// A major version of 0 means the product fields were never filled, for example in parms
    	// read at version 1, so null is returned.
    	if (m_majorVersion == 0)
    	    return null;
    	return new VersionData(m_name, m_majorVersion, m_minorVersion, m_pointVersion, m_buildNumber);
    }


} // ClientConnectParms
