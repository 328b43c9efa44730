/*
 * Holds a user's score, insure amount, game counts and experience.
 */
package tag;

public class UserScore
{
	public long lScore;
	public long lInsure;
	public long lWinCount;
	public long lLostCount;
	public long lDrawCount;
	public long lFleeCount;
	public long lExperience;

}
