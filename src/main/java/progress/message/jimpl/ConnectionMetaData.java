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
   * The build number here is a literal and does not follow Version. With a release name of
   * "14.0.9" this gives "14.0.9 b635".
   */
  public String getProviderVersion() throws JMSException{
    return Version.getReleaseName() + " b" + 635;
  }

  /**
   * Major and minor are literals too and must be kept in step with Version by hand.
   */
  public int getProviderMajorVersion() throws JMSException{
    return 14;
  }

  public int getProviderMinorVersion() throws JMSException{
    return 0;
  }

  public Enumeration getJMSXPropertyNames() throws JMSException{
    // Each call builds a new Vector, so callers never share a list.
    Vector list = new Vector();
    list.addElement("JMSXGroupID");
    list.addElement("JMSXGroupSeq");
    list.addElement ("JMSXUserID");
    list.addElement ("JMSXDeliveryCount");
    return list.elements ();
  }

} // ConnectionMetaData
