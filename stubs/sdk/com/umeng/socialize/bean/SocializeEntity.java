// Stand-in for Umeng's old share SDK (no registry serves it): the entity a share answer carries.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
