/*
 * Answers JMS connection metadata queries with a fixed JMS API version of 2.0 and a fixed provider
 * name. It takes the provider version numbers from the zclient Version class and lists the four
 * JMSX message properties it reports.
 */
package progress.message.jimpl;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.JMSException;

import progress.message.zclient.Version;

public class ConnectionMetaData implements javax.jms.ConnectionMetaData{

  public String getJMSVersion() throws JMSException{
    return "2.0";
  }

  public int getJMSMajorVersion() throws JMSException{
    return 2;
  }

  public int getJMSMinorVersion() throws JMSException{
    return 0;
  }

  public String getJMSProviderName() throws JMSException{
    return "SonicMQ/Java";
  }

  /**
   * With a release name of "14.0.9" and build 635 this gives "14.0.9 b635".
   */
  public String getProviderVersion() throws JMSException{
    return Version.getReleaseName() + " b" + Version.getBuildNumber();
  }

  public int getProviderMajorVersion() throws JMSException{
    // Version returns a short here, which is widened to int.
    return Version.getMajorVersion();
  }

  public int getProviderMinorVersion() throws JMSException{
    return Version.getMinorVersion();
  }

  public Enumeration getJMSXPropertyNames() throws JMSException{
    // A new Vector is built on every call, so each caller gets its own enumeration over the same
    // four names.
    Vector list = new Vector();
    list.addElement("JMSXGroupID");
    list.addElement("JMSXGroupSeq");
    list.addElement ("JMSXUserID");
    list.addElement ("JMSXDeliveryCount");
    return list.elements ();
  }

} // ConnectionMetaData
