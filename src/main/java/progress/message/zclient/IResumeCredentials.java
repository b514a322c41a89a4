package progress.message.zclient;

/**
 * Marks the parameters a client resumes a connection with. ClientConnectParms implements it; nothing
 * calls through it, so it declares no members.
 */
public interface IResumeCredentials
{
} // IResumeCredentials
