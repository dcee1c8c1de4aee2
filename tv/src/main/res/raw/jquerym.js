/* Stand-in for the bundled jQuery that the login web page is given: an empty script. */
