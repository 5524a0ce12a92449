/* Stand-in for SocialAuth's Profile: the signed-in user's profile, read by gson from the run's
 * setting (see SocialAuthAdapter). */
package org.brickred.socialauth;

public class Profile {
	private String email;
	private String firstName;
	private String lastName;
	private String gender;
	private String imageUrl;

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getGender() {
		return gender;
	}

	public String getProfileImageURL() {
		return imageUrl;
	}

	public String getFullName() {
		return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
	}

	public String getDisplayName() {
		return getFullName();
	}
}
