/*
 * Hashes the string's bytes, in the platform default charset, with MD5 and returns 32 lowercase
 * hex digits. It returns "" if MD5 is not available.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String s) {
        String result = "";
        try{
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(s.getBytes());
            byte[] messageDigest = algorithm.digest();
            StringBuffer hexString = new StringBuffer("");
            int temp=0;
            for(int i=0;i<messageDigest.length;i++){
                temp=messageDigest[i];
                // Maps the signed byte to 0..255 and pads it to two digits; for example, -1
                // becomes 255 and then "ff", and 10 becomes "0a".
                if(temp<0)
                    temp += 256;
                if(temp<16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(temp));
            }
            result=hexString.toString();
        }catch(NoSuchAlgorithmException e){
            System.out.println(e);
        }
        return result;
    }
}
