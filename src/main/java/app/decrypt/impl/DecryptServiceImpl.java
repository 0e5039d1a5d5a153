/*
 * An empty class marked @ServiceImpl that implements DecryptService and adds no members.
 */
package app.decrypt.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.decrypt.service.core.net.DecryptService;

@ServiceImpl
public class DecryptServiceImpl implements DecryptService {
}
