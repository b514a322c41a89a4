/*
 * Checks the fixed JMS and provider identity that ConnectionMetaData reports: the JMS version, the
 * provider version text and numbers, and the JMSX property names in order.
 */
package progress.message.jimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ConnectionMetaDataTest
{
    @Test
    public void describesJmsAndProvider() throws Exception
    {
        ConnectionMetaData md = new ConnectionMetaData();
        assertEquals("2.0", md.getJMSVersion());
        assertEquals(2, md.getJMSMajorVersion());
        assertEquals(0, md.getJMSMinorVersion());
        // The point release and build number appear only in this string; the numeric getters below
        // give just 14 and 0.
        assertEquals("14.0.9 b635", md.getProviderVersion());
        assertEquals(14, md.getProviderMajorVersion());
        assertEquals(0, md.getProviderMinorVersion());
        // Order matters, because the enumeration is copied into a list and compared element by
        // element.
        assertEquals(List.of("JMSXGroupID", "JMSXGroupSeq", "JMSXUserID", "JMSXDeliveryCount"),
                     Collections.list(md.getJMSXPropertyNames()));
    }
} // ConnectionMetaDataTest
